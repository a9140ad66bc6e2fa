/*
 * A single shared object that sends the app's HTTP requests through the Retrofit client from
 * RequestorClient and turns Retrofit outcomes into DataSource callbacks. In each method, a
 * Retrofit network failure becomes NO_CONNECTION and every other failure kind becomes GENERIC.
 * Success handling differs by request: a missing configuration becomes GENERIC, and a missing or
 * empty video list becomes NO_VIDEOS.
 */
package meldevex.nurseryrhymes.domain.repository.remote;

import java.util.List;

import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.domain.repository.DataSource;
import meldevex.nurseryrhymes.domain.repository.remote.requestor.RequestorClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoteDataSource {

    private static RemoteDataSource INSTANCE = null;

    public static RemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteDataSource();
        }
        return INSTANCE;
    }

    private RemoteDataSource() {}

    /*
     * Get the configuration from his endpoint
     */
    public void getConfiguration(String identifier, final DataSource.Callback callback) {
        RequestorClient.getRequestorClient().getConfiguration(identifier, new retrofit.Callback<Configuration>() {
            @Override
            public void success(Configuration configuration, Response response) {
                // A successful HTTP exchange can still produce a null body. That case is reported
                // as GENERIC rather than passed on as a success.
                if (configuration != null) {
                    callback.onSuccess(configuration);
                } else {
                    callback.onError(DataSource.NetworkError.GENERIC);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Kind NETWORK covers I/O failures such as lost connectivity or timeouts. HTTP
                // error statuses, conversion errors and unexpected errors all fall into the else
                // branch and become GENERIC.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    callback.onError(DataSource.NetworkError.NO_CONNECTION);
                } else {
                    callback.onError(DataSource.NetworkError.GENERIC);
                }
            }
        });
    }

    /*
      * Get a list of videos for the given id
      */
    public void getVideoList(String channelId, final DataSource.Callback callback) {
        RequestorClient.getRequestorClient().getVideos(channelId, new retrofit.Callback<List<Video>>() {
            @Override
            public void success(List<Video> videos, Response response) {
                // For example, a response of [] or a null list gives NO_VIDEOS, while a list with
                // one video is delivered unchanged.
                if (videos != null && videos.size() > 0) {
                    callback.onSuccess(videos);
                } else {
                    callback.onError(DataSource.NetworkError.NO_VIDEOS);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    callback.onError(DataSource.NetworkError.NO_CONNECTION);
                } else {
                    callback.onError(DataSource.NetworkError.GENERIC);
                }
            }
        });
    }

    /*
      * Update a video with the given action
      */
    public void updateVideo(String videoId, String videoAction, final DataSource.Callback callback) {
        RequestorClient.getRequestorClient().updateVideo(videoId, videoAction, new retrofit.Callback<Response>() {
            @Override
            public void success(Response body, Response response) {
                // The response body is forwarded with no null or status check, so every successful
                // exchange counts as success.
                callback.onSuccess(body);
            }

            @Override
            public void failure(RetrofitError error) {
                // Uses the same failure mapping as the other two requests.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    callback.onError(DataSource.NetworkError.NO_CONNECTION);
                } else {
                    callback.onError(DataSource.NetworkError.GENERIC);
                }
            }
        });
    }

}

/*
 * A single shared repository that passes video list requests and video update actions through to
 * RemoteDataSource. It relays each result or NetworkError to the caller's callback without
 * changing it. The first getInstance call fixes the data source, and destroyInstance resets it so
 * a later call can supply another.
 */
package meldevex.nurseryrhymes.domain.repository;

import com.google.gson.internal.$Gson$Preconditions;

import java.util.List;

import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.domain.repository.remote.RemoteDataSource;

import retrofit.client.Response;

public class VideoRepository implements DataSource {

    private static VideoRepository INSTANCE = null;
    private final RemoteDataSource mRemoteDataSource;

    private VideoRepository(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = $Gson$Preconditions.checkNotNull(remoteDataSource);
    }

    public static VideoRepository getInstance(RemoteDataSource remoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new VideoRepository(remoteDataSource);
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /*
     * Retrieves a list of videos for the given id
     */
    public void getVideoList(String channelId, final Callback callback) {
        // checkNotNull throws NullPointerException for a null callback before any request is made,
        // instead of failing later when the response arrives.
        $Gson$Preconditions.checkNotNull(callback);
        mRemoteDataSource.getVideoList(channelId, new Callback<List<Video>, NetworkError>() {
            @Override
            public void onSuccess(List<Video> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetworkError error) {
                callback.onError(error);
            }
        });
    }

    /*
     * Updates a video with the given action
     */
    public void updateVideo(String videoId, String videoAction, final Callback callback) {
        $Gson$Preconditions.checkNotNull(callback);
        // On success this delivers the raw retrofit Response of the update request, not a parsed
        // model. The caller's callback must therefore expect a Response.
        mRemoteDataSource.updateVideo(videoId, videoAction, new Callback<Response, NetworkError>() {
            @Override
            public void onSuccess(Response result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetworkError error) {
                callback.onError(error);
            }
        });
    }

}

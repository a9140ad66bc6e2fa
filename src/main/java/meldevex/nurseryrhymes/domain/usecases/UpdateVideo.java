/*
 * Posts an action for one video to the backend through VideoRepository and reports only whether it
 * succeeded. executeUseCase passes the video and action from RequestValues to updateVideo. On
 * success the server's Response is dropped and an empty ResponseValue goes to the use-case
 * callback, while a NetworkError is forwarded to onError unchanged.
 */
package meldevex.nurseryrhymes.domain.usecases;

import static com.google.gson.internal.$Gson$Preconditions.checkNotNull;

import meldevex.nurseryrhymes.domain.repository.DataSource;
import meldevex.nurseryrhymes.domain.repository.VideoRepository;
import meldevex.nurseryrhymes.util.usecase.UseCase;

import retrofit.client.Response;

public class UpdateVideo extends UseCase<UpdateVideo.RequestValues, UpdateVideo.ResponseValue> {

    private final VideoRepository mVideoRepository;

    public UpdateVideo(VideoRepository videoRepository) {
        mVideoRepository = checkNotNull(videoRepository);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        String video = requestValues.getVideo();
        String action = requestValues.getAction();

        // Both strings were checked non-null when RequestValues was built and reach the repository
        // as given, with no further validation.
        mVideoRepository.updateVideo(video, action, new DataSource.Callback<Response, DataSource.NetworkError>() {
            @Override
            public void onSuccess(Response response) {
                // The Response body and status are not inspected; reaching onSuccess alone counts
                // as success.
                ResponseValue responseValue = new ResponseValue();
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DataSource.NetworkError error) {
                getUseCaseCallback().onError(error);
            }
        });
    }

    /**
     * Request values for this case: the video to update and the action to apply to it.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final String mVideo;

        private final String mAction;

        /**
         * A null for either argument throws NullPointerException from checkNotNull.
         */
        public RequestValues(String video, String action) {
            mVideo = checkNotNull(video);
            mAction = checkNotNull(action);
        }

        public String getVideo() {
            return mVideo;
        }

        public String getAction() {
            return mAction;
        }
    }

    /**
     * Response values for this case. Empty, only the success of the update is reported.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}

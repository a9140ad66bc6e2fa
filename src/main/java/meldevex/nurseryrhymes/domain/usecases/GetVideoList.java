package meldevex.nurseryrhymes.domain.usecases;

import static com.google.gson.internal.$Gson$Preconditions.checkNotNull;

import java.util.List;

import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.domain.repository.DataSource;
import meldevex.nurseryrhymes.domain.repository.VideoRepository;
import meldevex.nurseryrhymes.util.usecase.UseCase;

/**
 * Loads the videos of one category from the repository and hands them to the use case callback.
 * Errors are forwarded unchanged.
 */
public class GetVideoList extends UseCase<GetVideoList.RequestValues, GetVideoList.ResponseValue> {

    private final VideoRepository mVideoRepository;

    public GetVideoList(VideoRepository videoRepository) {
        // A null repository throws at construction.
        mVideoRepository = checkNotNull(videoRepository);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        String category = requestValues.getCategory();

        mVideoRepository.getVideoList(category, new DataSource.Callback<List<Video>, DataSource.NetworkError>() {
            @Override
            public void onSuccess(List<Video> videos) {
                // A null list throws inside ResponseValue. An empty list is accepted and delivered
                // as a success.
                ResponseValue responseValue = new ResponseValue(videos);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DataSource.NetworkError error) {
                getUseCaseCallback().onError(error);
            }
        });
    }

    /**
     * Request values for this case. In this case, we need the category where the videos are
     * stored.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final String mCategory;

        public RequestValues(String category) {
            // A null category fails here, before the repository is called.
            mCategory = checkNotNull(category);
        }

        public String getCategory() {
            return mCategory;
        }
    }

    /**
     * Response values for this case. In this case, we need a list of the videos that we're
     * going to show on screen later.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private List<Video> mVideos;

        public ResponseValue(List<Video> videos) {
            mVideos = checkNotNull(videos);
        }

        public List<Video> getVideos() {
            return mVideos;
        }
    }
}

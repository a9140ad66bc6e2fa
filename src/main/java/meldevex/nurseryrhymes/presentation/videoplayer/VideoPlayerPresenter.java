/*
 * Carries the one video chosen in the list and connects it to the player view: start hands it to
 * the view, and updateVideo runs the UpdateVideo use case with the video's id and an action
 * string. The use case's success and error callbacks are empty, so its outcome never reaches the
 * screen.
 */
package meldevex.nurseryrhymes.presentation.videoplayer;

import androidx.annotation.NonNull;

import com.google.gson.internal.$Gson$Preconditions;

import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.domain.repository.DataSource;
import meldevex.nurseryrhymes.domain.usecases.UpdateVideo;
import meldevex.nurseryrhymes.util.usecase.UseCase;
import meldevex.nurseryrhymes.util.usecase.UseCaseHandler;

/**
 * Listens to user actions from the UI ({@link VideoPlayerFragment}), updates the data and the
 * UI as required.
 */

public class VideoPlayerPresenter implements VideoPlayerContract.Presenter {

    private final UseCaseHandler mUseCaseHandler;

    private final VideoPlayerContract.View mVideoPlayerView;

    private final Video mCurrentVideo;

    private final UpdateVideo mUpdateVideo;

    public VideoPlayerPresenter(@NonNull UseCaseHandler useCaseHandler,
                                @NonNull VideoPlayerContract.View videoPlayerView,
                                @NonNull UpdateVideo updateVideo,
                                Video video) {
        mUseCaseHandler = $Gson$Preconditions.checkNotNull(useCaseHandler);
        mVideoPlayerView = $Gson$Preconditions.checkNotNull(videoPlayerView);
        mUpdateVideo = $Gson$Preconditions.checkNotNull(updateVideo);
        // A null video, as Gson returns for a missing intent extra, is rejected here with an
        // exception.
        mCurrentVideo = $Gson$Preconditions.checkNotNull(video);
        // Registers with the view so the view's first onResume can call start.
        mVideoPlayerView.setPresenter(this);
    }

    @Override
    public void start() {
        mVideoPlayerView.setVideo(mCurrentVideo);
    }

    @Override
    public void updateVideo(String action) {
        // Called from playVideo each time a video is cued, with the action string it passes.
        mUseCaseHandler.execute(mUpdateVideo, new UpdateVideo.RequestValues(mCurrentVideo.getId(),
                action), new UseCase.UseCaseCallback<UpdateVideo.ResponseValue>() {
            @Override
            public void onSuccess(UpdateVideo.ResponseValue response) {
            }

            @Override
            public void onError(DataSource.NetworkError error) {
            }
        });
    }

}

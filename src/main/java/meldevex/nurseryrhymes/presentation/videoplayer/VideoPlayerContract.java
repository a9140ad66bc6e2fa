/*
 * Declares what the player presenter and activity may ask of the player fragment, and the one call
 * the fragment makes back, updateVideo.
 */
package meldevex.nurseryrhymes.presentation.videoplayer;

import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.util.BasePresenter;
import meldevex.nurseryrhymes.util.BaseView;

/**
 * Contract between {@link VideoPlayerFragment} and {@link VideoPlayerPresenter}
 */

public class VideoPlayerContract {

    interface View extends BaseView<Presenter> {

        void setVideo(Video video);

        void playVideo();

        void backPressed();

        void showErrorUi();

        void shareVideo();

        void showGooglePlayApp();

        void showVideoListUi();

    }

    interface Presenter extends BasePresenter {

        /**
         * Records an action on the current video, such as the view action that playVideo sends.
         */
        void updateVideo(String action);

    }

}

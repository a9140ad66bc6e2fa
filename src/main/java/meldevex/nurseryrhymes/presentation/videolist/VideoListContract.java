/*
 * Defines the contract between the video list view and its presenter: View lists the screen
 * operations, such as ads, rating prompts, player and store navigation and list refresh, and
 * Presenter adds nothing beyond BasePresenter.
 */
package meldevex.nurseryrhymes.presentation.videolist;

import com.google.android.gms.ads.AdListener;

import java.util.List;

import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.util.BasePresenter;
import meldevex.nurseryrhymes.util.BaseView;

public class VideoListContract {

    interface View extends BaseView<Presenter> {

        void loadInterstitialAd();

        void loadBannerAd();

        void showVideoPlayerUi(Video video);

        void updateViewInformation(Configuration configuration, List<Video> videos);

        /**
         * The caller passes its own AdListener so that it can react when the interstitial closes
         * or fails.
         */
        void showInterstitialAd(AdListener adListener);

        void updateFragmentView();

        void showGooglePlayApp(Video video);

        void showRateAppUI();

        void showRateDialog();

        void showVideoList();

    }

    interface Presenter extends BasePresenter {
    }

}

/*
 * Presenter for the video list whose only work on start is asking the view to load an interstitial
 * ad; the fragment calls start once, on its first onResume.
 */
package meldevex.nurseryrhymes.presentation.videolist;

import androidx.annotation.NonNull;

import com.google.gson.internal.$Gson$Preconditions;

import meldevex.nurseryrhymes.util.usecase.UseCaseHandler;

/**
 * Presenter for {@link VideoListFragment}; loads the interstitial ad when started.
 */

public class VideoListPresenter implements VideoListContract.Presenter {

    private final UseCaseHandler mUseCaseHandler;

    private final VideoListContract.View mVideoListView;

    public VideoListPresenter(@NonNull UseCaseHandler useCaseHandler,
                              @NonNull VideoListContract.View videoListView) {
        mUseCaseHandler = $Gson$Preconditions.checkNotNull(useCaseHandler);
        mVideoListView = $Gson$Preconditions.checkNotNull(videoListView);
        // Binds itself to the view at construction, so the view has a presenter before its first
        // onResume.
        mVideoListView.setPresenter(this);
    }

    @Override
    public void start() {
        mVideoListView.loadInterstitialAd();
    }

}

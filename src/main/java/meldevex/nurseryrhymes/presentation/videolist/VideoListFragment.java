/*
 * Shows the video catalogue in a one-column grid and decides what follows each return from the
 * player. onCreateView copies the configuration and a shuffled video list from the application's
 * static fields, loads the banner and builds the adapter. The first onResume starts the presenter,
 * which asks for an AdMob interstitial. Each result from VideoPlayerActivity bumps mVideoCounter,
 * and onActivityResult compares it with the configuration's counts to show, in order of priority,
 * the rate dialog, the loaded AdMob interstitial or an AppBrain interstitial fetched on demand.
 * Taps on list items reach mItemListener, which opens the player or an external link.
 */
package meldevex.nurseryrhymes.presentation.videolist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import meldevex.nurseryrhymes.AppPreferences;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;
import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.presentation.videoplayer.VideoPlayerActivity;
import meldevex.nurseryrhymes.util.BaseActivity;
import meldevex.nurseryrhymes.util.widget.RateUsDialog;

/**
 * Displays a grid of {@link Video}s
 */
public class VideoListFragment extends Fragment implements VideoListContract.View {

    private VideoListContract.Presenter mPresenter;

    private AdView mBannerAdView;

    private CoordinatorLayout mCoordinatorView;

    private InterstitialAd mInterstitialAd;

    private InterstitialBuilder mInterstitialBuilder;

    private RecyclerView mRecyclerVideoList;

    /**
     * Guards onResume so the presenter starts only once per fragment instance, not again on every
     * return from the player.
     */
    private boolean mIsFirstTime = true;

    private Configuration mConfiguration;

    private List<Video> mVideos;

    /**
     * Counts returns from the player activity; it only grows, so an exact match with the rate
     * count can happen at most once per fragment instance.
     */
    private int mVideoCounter = 0;

    public VideoListFragment() {

    }

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstTime) {
            // mPresenter must already be set here; VideoListPresenter's constructor does that by
            // calling setPresenter.
            mPresenter.start();
            mIsFirstTime = false;
        }
    }

    @Override
    public void setPresenter(VideoListContract.Presenter presenter) {
        mPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_list_fragment, container, false);
        mCoordinatorView = root.findViewById(R.id.layout_coordinator);
        mBannerAdView = root.findViewById(R.id.view_banner);
        // Created here but given its unit id and first request only in loadInterstitialAd, which
        // the presenter calls from the first onResume, after this method.
        mInterstitialAd = new InterstitialAd(getActivity());
        mRecyclerVideoList = root.findViewById(R.id.recycler_video_list);
        mRecyclerVideoList.setHasFixedSize(true);
        mRecyclerVideoList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRecyclerVideoList.addItemDecoration(new VideoListDecorator(getActivity()));
        // Must run before loadBannerAd and updateFragmentView, since both read mConfiguration and
        // showVideoList also edits mVideos.
        updateViewInformation(WeightLossDanceApplication.mConfig, WeightLossDanceApplication.mVideos);
        loadBannerAd();
        updateFragmentView();
        return root;
    }

    @Override
    public void updateViewInformation(Configuration configuration, List<Video> videos) {
        mConfiguration = configuration;
        mVideos = new ArrayList<>(videos);
        // A copy per showing: the caller's list lives on, and showVideoList inserts the
        // cross-promotion entry here after the shuffle, so that entry is at index 0 once.
        Collections.shuffle(mVideos);
    }

    @Override
    public void showRateDialog() {
        RateUsDialog rateUsDialog = new RateUsDialog(getActivity());
        rateUsDialog.setRateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the rating done before opening the store keeps onActivityResult from
                // offering the dialog again.
                AppPreferences.getInstance(getActivity()).setRateDone();
                showRateAppUI();
            }
        });
        rateUsDialog.show();
    }

    @Override
    public void updateFragmentView() {
        showVideoList();
    }

    @Override
    public void showVideoList() {
        ((BaseActivity) getActivity()).showToolbar();
        // Each call prepends the cross-promotion entry when the configuration has one, so videos
        // A, B become promo, A, B.
        Video crossPromotionApp = mConfiguration.getCrossPromotionApp();
        if (crossPromotionApp != null) {
            mVideos.add(0, crossPromotionApp);
        }
        VideoListAdapter listAdapter = new VideoListAdapter(getActivity(), mItemListener, mVideos);
        mRecyclerVideoList.setAdapter(listAdapter);
        mRecyclerVideoList.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadBannerAd() {
        // The banner is requested and shown only when the configuration enables it; with no
        // configuration or the flag off the view is set to GONE so it takes no space.
        if (mBannerAdView != null && mConfiguration != null && mConfiguration.isBannerAdStatus()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerAdView.loadAd(adRequest);
            mBannerAdView.setVisibility(View.VISIBLE);
        } else if (mBannerAdView != null) {
            mBannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdUnitId(getString(R.string.id_admob_interstitial));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed first load drops the ad, so onActivityResult then skips the AdMob
                    // branch and uses the AppBrain fallback.
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void showInterstitialAd(AdListener listener) {
        // Replaces the listener set in loadInterstitialAd; onActivityResult checks isLoaded before
        // calling this.
        mInterstitialAd.setAdListener(listener);
        mInterstitialAd.show();
    }

    @Override
    public void showVideoPlayerUi(Video video) {
        // The video travels as JSON under VideoPlayerActivity.VIDEO and is parsed back there;
        // request code 200 is not checked on return, so any result reaching onActivityResult
        // counts as one watched video.
        String videoJson = new Gson().toJson(video);
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.VIDEO, videoJson);
        startActivityForResult(intent, 200);
    }

    @Override
    public void showGooglePlayApp(Video video) {
        // Opens the item's link with whatever app handles it, used for list entries that are not
        // videos.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideoLink()));
        startActivity(intent);
    }

    @Override
    public void showRateAppUI() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(getString(R.string.rate_url), getActivity().getPackageName())));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example with list rate count 3 and list ad count 2: return 1 shows nothing, return 2 an
        // ad, return 3 the rate dialog if rating is enabled and not done (otherwise nothing, as 3
        // is odd), return 4 an ad. When both counts match on the same return, the rate dialog wins
        // and no ad appears.
        mVideoCounter++;
        if (mConfiguration != null && mConfiguration.isListRateStatus() &&
                mConfiguration.getListRateCount() == mVideoCounter &&
                !AppPreferences.getInstance(getActivity()).getRateDone()) {
            showRateDialog();
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded() &&
                mConfiguration != null && mConfiguration.isListAdStatus() &&
                mVideoCounter % mConfiguration.getListAdCount() == 0) {
            showInterstitialAd(mPostVideoAdListener);
        } else if (mConfiguration != null && mConfiguration.isListAdStatus() &&
                mVideoCounter % mConfiguration.getListAdCount() == 0) {
            // Fallback when the AdMob ad is missing or not loaded: an AppBrain interstitial is
            // preloaded now and shown from onAdLoaded, while its other callbacks do nothing.
            mInterstitialBuilder = InterstitialBuilder.create().setListener(new InterstitialListener() {
                @Override
                public void onAdLoaded() {
                    // The user may have left the screen before the load finishes, so nothing is
                    // shown without an attached activity.
                    if (mInterstitialBuilder != null && getActivity() != null) {
                        mInterstitialBuilder.show(getActivity());
                    }
                }

                @Override
                public void onAdFailedToLoad(InterstitialError error) {
                }

                @Override
                public void onClick() {
                }

                @Override
                public void onDismissed(boolean backButtonPressed) {
                }

                @Override
                public void onPresented() {
                }
            });
            mInterstitialBuilder.preload(getActivity());
        }
    }

    /**
     * Handed to the adapter; video entries open the in-app player and anything else opens its link
     * externally.
     */
    VideoItemListener mItemListener = new VideoItemListener() {
        @Override
        public void onVideoClick(Video item) {
            if (item.isVideo()) {
                showVideoPlayerUi(item);
            } else {
                showGooglePlayApp(item);
            }
        }
    };

    /**
     * Interstitial Ad listener for Video playback
     */
    AdListener mPostVideoAdListener = new AdListener() {
        // Requests the next ad after each closed one, so an ad can be ready by the next eligible
        // return.
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        // A failed load retries at once with a fresh request; unlike the listener from
        // loadInterstitialAd, this one does not drop mInterstitialAd.
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    };

    public interface VideoItemListener {

        void onVideoClick(Video clickedVideo);

    }

}

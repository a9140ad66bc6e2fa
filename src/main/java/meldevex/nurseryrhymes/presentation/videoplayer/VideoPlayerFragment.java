/*
 * Plays one video in the YouTube player and offers to share it. onCreateView adds the player
 * fragment and initializes it only when the YouTube app is installed; the first onResume starts
 * the presenter, which hands over the video through setVideo. On a fresh initialization the player
 * is stored and playVideo cues the video and reports a view to the presenter. Fullscreen state is
 * tracked from the player's listener, so back first leaves fullscreen and only then finishes the
 * activity.
 */
package meldevex.nurseryrhymes.presentation.videoplayer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.gson.internal.$Gson$Preconditions;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.domain.model.Video;

/**
 * Fragment to play selected video
 */
public class VideoPlayerFragment extends Fragment implements VideoPlayerContract.View {

    private CoordinatorLayout mCoordinatorView;

    private VideoPlayerContract.Presenter mPresenter;

    protected YouTubePlayer mPlayer;

    /**
     * Set by the player's fullscreen listener and cleared on leaving fullscreen or turning to
     * portrait; backPressed reads it.
     */
    private boolean mIsFullScreenVideo = false;

    private Button mShareButton;

    /**
     * Null until the presenter calls setVideo; playVideo and getShareText read it.
     */
    private Video mCurrentVideo;

    /**
     * Ensures the presenter starts only once per fragment instance.
     */
    private boolean mIsFirstTime = true;

    private TextView mVideoTitle;

    public VideoPlayerFragment() {

    }

    public static VideoPlayerFragment newInstance() {
        return new VideoPlayerFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstTime) {
            mPresenter.start();
            mIsFirstTime = false;
        }
    }

    @Override
    public void setPresenter(VideoPlayerContract.Presenter presenter) {
        mPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_player_fragment, container, false);

        // Added through the activity's fragment manager into a frame of this fragment's layout,
        // unless the fragment manager restored it there after recreation. Since commit is
        // asynchronous, the frame is already attached when the transaction runs.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        YouTubePlayerSupportFragmentX frag = (YouTubePlayerSupportFragmentX) fragmentManager
                .findFragmentById(R.id.frame_youtube_player);
        if (frag == null) {
            frag = new YouTubePlayerSupportFragmentX();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_youtube_player, frag);
            transaction.commit();
        }

        mVideoTitle = root.findViewById(R.id.text_video_title);
        mCoordinatorView = root.findViewById(R.id.layout_coordinator);
        mShareButton = root.findViewById(R.id.button_share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo();
            }
        });

        // Without the YouTube app the player is not initialized at all and the error snackbar
        // shows instead, so mPlayer stays null.
        if (canInitializeYoutube()) {
            frag.initialize(getString(R.string.id_youtube_api_key), mOnInitializedListener);
        } else {
            showErrorUi();
        }
        return root;
    }

    @Override
    public void setVideo(Video video) {
        mCurrentVideo = video;
        // The title view exists only after onCreateView, which runs before the onResume that leads
        // here.
        mVideoTitle.setText(video.getVideoTitle());
    }

    @Override
    public void playVideo() {
        // Does nothing until setVideo has run, so a video is cued only if it is already set when
        // the player finishes initializing.
        if (mCurrentVideo != null) {
            String videoUrl = mCurrentVideo.getVideoLink();
            // Keeps the text after the first "?v=", so a link ending in "watch?v=abc123" yields
            // "abc123"; cueVideo loads it without starting playback.
            videoUrl = videoUrl.substring(videoUrl.indexOf("?v=") + 3);
            mPlayer.cueVideo(videoUrl);
            // Reports the view through the presenter once the video is cued.
            mPresenter.updateVideo(getString(R.string.action_view));
        }
    }

    @Override
    public void backPressed() {
        // In fullscreen, back only leaves fullscreen and keeps the screen; otherwise the activity
        // finishes and VideoListFragment receives its activity result.
        if (mIsFullScreenVideo) {
            mPlayer.setFullscreen(false);
            mIsFullScreenVideo = false;
        } else {
            showVideoListUi();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning back to portrait means playback is no longer fullscreen, so the next back press
        // finishes instead of calling setFullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsFullScreenVideo = false;
        }
    }

    @Override
    public void showErrorUi() {
        // Stays until dismissed; its action opens the YouTube app's Play Store page so the user
        // can install it.
        Snackbar.make(mCoordinatorView, R.string.youtube_alert, Snackbar.LENGTH_INDEFINITE)
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.youtube_alert_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGooglePlayApp();
                    }
                }).setActionTextColor(getResources().getColor(R.color.snackbar_button)).show();
    }

    @Override
    public void shareVideo() {
        // A plain-text send intent hands the share text to an app that accepts text.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    @Override
    public void showGooglePlayApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.youtube"));
        startActivity(intent);
    }

    @Override
    public void showVideoListUi() {
        getActivity().finish();
    }

    private String getShareText() {
        // Builds "<app name> - <share url for this package>", a newline, then "<video title> -
        // <video link>"; mCurrentVideo must be set.
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append(getActivity().getString(R.string.app_name)).append(" - ");
        stringBuilder.append(getActivity().getString(R.string.share_url, getActivity().getPackageName()))
                .append("\n");
        stringBuilder.append(mCurrentVideo.getVideoTitle()).append(" - ");
        stringBuilder.append(mCurrentVideo.getVideoLink());
        return stringBuilder.toString();
    }

    private boolean canInitializeYoutube() {
        try {
            // Looks up the YouTube package; a NameNotFoundException means the app is absent and
            // the player cannot be initialized.
            getActivity().getPackageManager()
                    .getApplicationInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    YouTubePlayer.OnInitializedListener mOnInitializedListener =
            new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                    YouTubePlayer player,
                                                    boolean wasRestored) {
                    // On a restored initialization the player is left alone and nothing is cued
                    // again; only a fresh one is stored, given a fullscreen listener and asked to
                    // play.
                    if (!wasRestored) {
                        mPlayer = player;
                        mPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            @Override
                            public void onFullscreen(boolean isFullScreen) {
                                mIsFullScreenVideo = isFullScreen;
                            }
                        });
                        playVideo();
                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                    YouTubeInitializationResult result) {
                    // Initialization failure shows the same install prompt as a missing YouTube
                    // app.
                    showErrorUi();
                }
            };
}

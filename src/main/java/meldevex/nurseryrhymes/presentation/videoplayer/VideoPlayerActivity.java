/*
 * Hosts the player screen: it reuses the fragment the manager restored or adds a new one, decodes
 * the Video from the JSON extra written by VideoListFragment, and creates a presenter that binds
 * itself to the fragment. Back and Up both go through the fragment, so fullscreen playback is left
 * before the activity finishes.
 */
package meldevex.nurseryrhymes.presentation.videoplayer;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.util.BaseActivity;
import meldevex.nurseryrhymes.util.Injection;

/**
 * Hosts {@link VideoPlayerFragment}
 */
public class VideoPlayerActivity extends BaseActivity {

    public static final String VIDEO = "video";

    VideoPlayerFragment mVideoPlayerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        initializeToolbar();
        mVideoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (mVideoPlayerFragment == null) {
            mVideoPlayerFragment = VideoPlayerFragment.newInstance();
            addFragmentToActivity(getSupportFragmentManager(), mVideoPlayerFragment, R.id.contentFrame);
        }
        Gson gson = new Gson();
        Video video = gson.fromJson(getIntent().getStringExtra(VIDEO), Video.class);
        // Built on every onCreate, recreation included, so a restored fragment is handed a fresh
        // presenter.
        new VideoPlayerPresenter(
                Injection.provideUseCaseHandler(),
                mVideoPlayerFragment,
                Injection.provideUpdateVideo(getApplicationContext()),
                video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mVideoPlayerFragment.backPressed();
        }
        // Every menu item is reported as handled, not only Up.
        return true;
    }

    @Override
    public void onBackPressed() {
        mVideoPlayerFragment.backPressed();
    }

}

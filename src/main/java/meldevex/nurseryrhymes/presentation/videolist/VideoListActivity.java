/*
 * Hosts the video list screen: it sets up the toolbar, puts VideoListFragment in the content
 * frame, and creates a VideoListPresenter that takes the fragment as its view and a use-case
 * handler from Injection.
 */
package meldevex.nurseryrhymes.presentation.videolist;

import android.os.Bundle;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.util.BaseActivity;
import meldevex.nurseryrhymes.util.Injection;

public class VideoListActivity extends BaseActivity {

    VideoListFragment mVideoListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);

        initializeToolbar();

        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused instead of being added a second time.
        mVideoListFragment = (VideoListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        if (mVideoListFragment == null) {
            mVideoListFragment = VideoListFragment.newInstance();

            addFragmentToActivity(getSupportFragmentManager(),
                    mVideoListFragment, R.id.contentFrame);
        }

        // The presenter is not kept in a field here; it gets a new fragment or the restored one.
        new VideoListPresenter(Injection.provideUseCaseHandler(), mVideoListFragment);

    }
}

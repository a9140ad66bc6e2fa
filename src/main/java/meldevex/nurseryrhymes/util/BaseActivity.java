/*
 * Shared base for the app's activities: it installs the toolbar as the support action bar, can
 * reveal the app bar, and adds fragments into a container. Subclasses call initializeToolbar after
 * their content view holds R.id.toolbar, because findViewById searches that view.
 */
package meldevex.nurseryrhymes.util;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import static com.google.gson.internal.$Gson$Preconditions.checkNotNull;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.presentation.videolist.VideoListActivity;

public class BaseActivity extends AppCompatActivity {

    protected void initializeToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            // The video list shows the header image as its icon, and every other activity gets an
            // up arrow instead.
            if(this instanceof VideoListActivity) {
                actionBar.setIcon(R.drawable.header_image);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public void showToolbar() {
        try {
            findViewById(R.id.appBarLayout).setVisibility(View.VISIBLE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    protected void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment);
        // commit schedules the add rather than running it at once.
        fragmentTransaction.commit();
    }
}

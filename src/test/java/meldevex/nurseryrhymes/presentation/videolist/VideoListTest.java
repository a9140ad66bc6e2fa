/*
 * Robolectric tests of the video list screen. Each test edits the app configuration through
 * appConfig and saveData before the list opens, then drives the list by clicking rows and reading
 * the intents it starts from Robolectric shadows. The first test checks that the promoted-app row
 * leads the list and opens a store link, and that the same rows come back when the activity is
 * started again or recreated. The other two tests count returns from the player with
 * watchAndReturn, to check on which return the rate dialog appears and what each of its buttons
 * stores.
 */
package meldevex.nurseryrhymes.presentation.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;

import meldevex.nurseryrhymes.AppPreferences;
import meldevex.nurseryrhymes.AppTestCase;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.presentation.videoplayer.VideoPlayerActivity;

public class VideoListTest extends AppTestCase {

    /**
     * Opens the player from the list's first video row and comes back from it.
     */
    private static void watchAndReturn(VideoListActivity videoList) throws Exception {
        RecyclerView rows = videoList.findViewById(R.id.recycler_video_list);
        // rowTitles is called here only for its effect on the list; the returned titles are
        // dropped.
        rowTitles(rows);
        rows.getChildAt(0).performClick();
        // This shows that the list starts the player for a result. It also takes that intent off
        // the shadow's queue, so later getNextStarted calls don't see it.
        Intent player = shadowOf(videoList).getNextStartedActivityForResult().intent;
        // Passing RESULT_CANCELED with no data back to the list stands for the user leaving the
        // player. The rate-dialog tests count each such return.
        shadowOf(videoList).receiveResult(player, Activity.RESULT_CANCELED, null);
        // Idling the main looper runs whatever was posted to the main thread, such as the no-fill
        // callback of the interstitial stub, before the caller looks for dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsPromotedAppFirstAndOpensVideosAndApps() throws Exception {
        // With these keys saved, the row for the app named here is expected first and the banner
        // hidden. The values asserted below are the ones set here.
        appConfig().put("showRefCruzada", true).put("promotedAppName", "Animal Sounds")
                .put("promotedAppLink", "market://details?id=example.animalsounds&referrer=utm_source%3Dlist")
                .put("promotedAppThumb", "http://localhost:8089/animalsounds/1.jpg").put("showBannerAd", false);
        // saveData must run before openVideoList, so that the activity reads the edited
        // configuration when it starts.
        saveData();

        VideoListActivity videoList = openVideoList();

        assertNotNull(((Toolbar) videoList.findViewById(R.id.toolbar)).getLogo());
        assertEquals(View.GONE, videoList.findViewById(R.id.view_banner).getVisibility());
        RecyclerView rows = videoList.findViewById(R.id.recycler_video_list);
        List<String> titles = rowTitles(rows);
        // The list has five rows and the first is the promoted app, which leaves four further
        // rows.
        assertEquals(5, titles.size());
        assertEquals("Animal Sounds", titles.get(0));

        // Row 0 is the promoted app, so a click starts ACTION_VIEW on the configured market link
        // instead of the player.
        rows.getChildAt(0).performClick();
        Intent store = shadowOf(videoList).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.animalsounds&referrer=utm_source%3Dlist", store.getDataString());

        // Row 1 is the first video. Its click starts VideoPlayerActivity with the video as JSON in
        // the VIDEO extra, and Gson turns that back into a Video to match the row title.
        rows.getChildAt(1).performClick();
        Intent player = shadowOf(videoList).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        Video video = new Gson().fromJson(player.getStringExtra(VideoPlayerActivity.VIDEO), Video.class);
        assertEquals(titles.get(1), video.getVideoTitle());

        // Shown again with the same loaded videos (the hybrid route's Videos button), then recreated.
        VideoListActivity again = start(VideoListActivity.class, videoList.getIntent());
        // recreate() destroys and rebuilds the activity, so the rows must survive a configuration
        // change as well as a second start with the same intent.
        VideoListActivity recreated = Robolectric.buildActivity(VideoListActivity.class, videoList.getIntent())
                .setup().recreate().get();
        for (VideoListActivity shown : List.of(again, recreated)) {
            List<String> rowsAgain = rowTitles(shown.findViewById(R.id.recycler_video_list));
            assertEquals("Animal Sounds", rowsAgain.get(0));
            // Comparing as sets accepts the videos in any order. get(0) still pins the promoted
            // row first, and the size of 5 rules out duplicates.
            assertEquals(new HashSet<>(titles), new HashSet<>(rowsAgain));
            assertEquals(5, rowsAgain.size());
        }
    }

    @Test
    public void rateDialogOnTheConfiguredReturnAndNeverAgainOnceRated() throws Exception {
        // Sample data: rate dialog on the 3rd return, interstitial every 2nd (no fill here).
        VideoListActivity videoList = openVideoList();
        // The sample data shows the banner, unlike the first test, which sets showBannerAd to
        // false.
        assertEquals(View.VISIBLE, videoList.findViewById(R.id.view_banner).getVisibility());

        watchAndReturn(videoList);
        watchAndReturn(videoList);
        // After two returns no dialog exists yet. The second return is also an interstitial turn
        // that finds no fill, and the list must stay open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(videoList.isFinishing());
        watchAndReturn(videoList);
        assertFalse(shown(videoList, R.string.rate_us_rate).isEmpty());

        click(videoList, R.string.rate_us_rate);

        // Rating stores getRateDone as true, opens the store page of this app's own package and
        // dismisses the dialog.
        assertTrue(AppPreferences.getInstance(app()).getRateDone());
        Intent store = shadowOf(videoList).getNextStartedActivity();
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        VideoListActivity later = openVideoList();
        // reset is called after the new list opens, so assertNull below sees only dialogs created
        // by the three returns that follow.
        ShadowDialog.reset();
        // Three returns would bring the dialog again by the count, but none may appear once
        // getRateDone is true.
        for (int i = 0; i < 3; i++) {
            watchAndReturn(later);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notNowClosesTheRateDialog() throws Exception {
        // appiraterViews 1 brings the dialog on the first return, so one watchAndReturn is enough.
        appConfig().put("appiraterViews", 1);
        saveData();
        VideoListActivity videoList = openVideoList();
        watchAndReturn(videoList);

        click(videoList, R.string.rate_us_not_now);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Not now only closes the dialog: getRateDone stays false, unlike with the rate button.
        assertFalse(AppPreferences.getInstance(app()).getRateDone());
    }
}

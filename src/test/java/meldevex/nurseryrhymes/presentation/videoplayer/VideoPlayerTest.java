/*
 * Robolectric tests of the player screen. Each test opens the player through openPlayer, with the
 * exact intent the list sends for its first row. The player runs on the YouTube stub, which shows
 * the cued video id as the text of a TextView, so the tests check cueing by reading that text.
 * installYouTube first adds the YouTube package to the shadow package manager wherever the player
 * itself must start. The tests cover recording a view in the saved data file, recreation, the
 * snackbar shown when YouTube is missing, sharing, and how back and Up act in full screen.
 */
package meldevex.nurseryrhymes.presentation.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import meldevex.nurseryrhymes.AppTestCase;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.presentation.videolist.VideoListActivity;

public class VideoPlayerTest extends AppTestCase {

    /**
     * Holds the video decoded from the started intent. openPlayer sets it, so openPlayer must run
     * before a test reads it.
     */
    private Video mVideo;

    /**
     * The device's part: the YouTube app is installed.
     */
    private static void installYouTube() {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Without this package the player shows the youtube_alert snackbar instead, as
        // withoutYouTubeTheSnackbarOffersItsStorePage checks.
        shadowOf(app().getPackageManager()).installPackage(youtube);
    }

    /**
     * Opens the player from the list's first row, with the intent the list sends.
     */
    private VideoPlayerActivity openPlayer() throws Exception {
        VideoListActivity videoList = openVideoList();
        RecyclerView rows = videoList.findViewById(R.id.recycler_video_list);
        // rowTitles is called here only for its effect on the list; its result is dropped.
        rowTitles(rows);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(videoList).getNextStartedActivity();
        mVideo = new Gson().fromJson(intent.getStringExtra(VideoPlayerActivity.VIDEO), Video.class);
        // The intent the list recorded is passed to start, so the player is built exactly as it
        // would be from the list.
        VideoPlayerActivity player = start(VideoPlayerActivity.class, intent);
        // When YouTube is installed, idling runs the stub's posted initialize callback, which lets
        // the video be cued into the frame.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static JSONObject savedData() throws Exception {
        // Reads the DATA file as UTF-8 JSON to see what the app has persisted.
        return new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void playerCuesTheVideoAndRecordsTheView() throws Exception {
        installYouTube();

        VideoPlayerActivity player = openPlayer();

        assertEquals(mVideo.getVideoTitle(), ((TextView) player.findViewById(R.id.text_video_title)).getText().toString());
        TextView youtube = (TextView) ((ViewGroup) player.findViewById(R.id.frame_youtube_player)).getChildAt(0);
        // The stub's TextView holds the cued id, which is the text after "?v=". For example, a
        // link ending "?v=abc123" gives "abc123", because indexOf plus 3 skips the three
        // characters of "?v=".
        assertEquals(mVideo.getVideoLink().substring(mVideo.getVideoLink().indexOf("?v=") + 3), youtube.getText().toString());
        String action = app().getString(R.string.action_view);
        // The view is not saved at once, so waitUntil polls the file until the video's id appears
        // under actions.
        waitUntil(() -> savedData().getJSONObject("actions").has(mVideo.getId()));
        // The count is keyed by the action_view string, and a single open must count exactly once.
        assertEquals(1, savedData().getJSONObject("actions").getJSONObject(mVideo.getId()).getInt(action));
    }

    @Test
    public void recreatedPlayerKeepsOneYouTubePlayerAndCuesTheVideo() throws Exception {
        installYouTube();
        // After recreate() rebuilds the activity, the frame must hold exactly one player child.
        VideoPlayerActivity recreated = Robolectric.buildActivity(VideoPlayerActivity.class, openPlayer().getIntent())
                .setup().recreate().get();
        // The rebuilt stub posts initialize again, and idling lets it cue the video before the
        // frame is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup frame = recreated.findViewById(R.id.frame_youtube_player);
        assertEquals(1, frame.getChildCount());
        assertEquals(mVideo.getVideoLink().substring(mVideo.getVideoLink().indexOf("?v=") + 3),
                ((TextView) frame.getChildAt(0)).getText().toString());
    }

    @Test
    public void withoutYouTubeTheSnackbarOffersItsStorePage() throws Exception {
        // installYouTube is not called here, so the app finds no YouTube package and shows the
        // alert snackbar.
        VideoPlayerActivity player = openPlayer();
        assertFalse(shown(player, R.string.youtube_alert).isEmpty());

        click(player, R.string.youtube_alert_download);

        // The download action opens the market page of the YouTube app itself.
        assertEquals("market://details?id=com.google.android.youtube",
                shadowOf(player).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsAppAndVideo() throws Exception {
        VideoPlayerActivity player = openPlayer();

        click(player, R.string.button_share);

        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // EXTRA_TEXT is two lines. The first is the app name and its Play Store web page, the
        // second is the video title and its link, each pair joined by " - ".
        assertEquals(app().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id="
                        + app().getPackageName() + "\n" + mVideo.getVideoTitle() + " - " + mVideo.getVideoLink(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndUpLeaveFullScreenFirstThenClose() throws Exception {
        installYouTube();
        VideoPlayerActivity player = openPlayer();
        // mPlayer is the stub player, and its setFullscreen calls whichever listener the fragment
        // registered on it.
        VideoPlayerFragment fragment = (VideoPlayerFragment) player.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        // The user taps the player's full-screen button.
        fragment.mPlayer.setFullscreen(true);
        // The first back only leaves full screen, so the activity stays open; the second back
        // finishes it.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // A new player is needed, since the first is finishing. It checks Up in the same way.
        VideoPlayerActivity again = openPlayer();
        fragment = (VideoPlayerFragment) again.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        fragment.mPlayer.setFullscreen(true);
        // Clicking android.R.id.home stands for the toolbar's Up arrow, which must act like back.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertFalse(again.isFinishing());
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}

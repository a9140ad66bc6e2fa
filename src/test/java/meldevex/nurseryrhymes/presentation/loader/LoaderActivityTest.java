/*
 * Tests the loader's start-up routes against the local backend. The loader stores the backend's
 * configuration or a default one, and loads videos, photos or both according to the
 * configuration's content value. It shows the privacy notice once and then opens the right list,
 * shows a retry alert when loading fails, and honours the splash ad setting. goOffline and the
 * PhotoClient check cover the paths with no network.
 */
package meldevex.nurseryrhymes.presentation.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import meldevex.nurseryrhymes.AppPreferences;
import meldevex.nurseryrhymes.AppTestCase;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;
import meldevex.nurseryrhymes.domain.repository.remote.requestor.PhotoClient;
import meldevex.nurseryrhymes.presentation.imagelist.ImageListActivity;
import meldevex.nurseryrhymes.presentation.videolist.VideoListActivity;

public class LoaderActivityTest extends AppTestCase {

    private List<String> backendVideoTitles() throws Exception {
        // Reads the titles from mData, so they reflect the test's own edits.
        JSONArray videos = mData.getJSONObject("categories").getJSONArray(app().getString(R.string.api_category));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < videos.length(); i++) {
            titles.add(videos.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    /**
     * Launches the app and waits for its privacy notice.
     */
    private static LoaderActivity launchToNotice() throws Exception {
        LoaderActivity loader = launch().get();
        // The notice appears only after loading has finished, so callers can check the stored data
        // once this returns.
        waitUntil(() -> !shown(loader, R.string.privacy_policy_agree).isEmpty());
        return loader;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are marked disconnected, so the app's connectivity check finds
        // neither.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void backendConfigurationIsStored() throws Exception {
        // A value other than the default of 1 shows that the stored configuration came from the
        // backend.
        appConfig().put("listAdViews", 7);
        saveData();

        launch();

        waitUntil(() -> WeightLossDanceApplication.mConfig != null);
        assertEquals(7, WeightLossDanceApplication.mConfig.getListAdCount());
    }

    @Test
    public void failedConfigurationFallsBackToDefaultAndVideos() throws Exception {
        // Without this app's entry the configuration request fails, which UseCasesTest shows as
        // GENERIC.
        mData.getJSONObject("apps").remove(app().getString(R.string.api_app_number));
        saveData();

        launchToNotice();

        // Defaults after the failure are one list ad and video content, and the videos still load.
        assertEquals(1, WeightLossDanceApplication.mConfig.getListAdCount());
        assertEquals("VIDEOS", WeightLossDanceApplication.mConfig.getAppContent());
        assertEquals(backendVideoTitles().size(), WeightLossDanceApplication.mVideos.size());
    }

    @Test
    public void videosRouteAsksOnceThenOpensTheVideoList() throws Exception {
        LoaderActivity loader = launchToNotice();

        click(loader, R.string.privacy_policy_agree);

        assertTrue(AppPreferences.getInstance(app()).getCookiesSeen());
        // The splash interstitial comes first: AdMob finds no ad server, AppBrain has no fill.
        assertNull(shadowOf(loader).peekNextStartedActivity());
        Intent list = nextStarted(loader);
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(loader.isFinishing());
        VideoListActivity videoList = start(VideoListActivity.class, list);
        List<String> rows = rowTitles(videoList.findViewById(R.id.recycler_video_list));
        // Compared as a set plus a size, so row order is not checked.
        assertEquals(new java.util.HashSet<>(backendVideoTitles()), new java.util.HashSet<>(rows));
        assertEquals(backendVideoTitles().size(), rows.size());

        // A second launch goes straight to the list because the agreement was stored.
        LoaderActivity again = launch().get();
        assertEquals(VideoListActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(shown(again, R.string.privacy_policy_agree).isEmpty());
    }

    @Test
    public void withoutSplashAdTheNextScreenOpensAtOnce() throws Exception {
        appConfig().put("showSplashAd", false);
        saveData();
        LoaderActivity loader = launchToNotice();

        click(loader, R.string.privacy_policy_agree);

        // Reading the started activity right after the click shows that the list opens with no
        // wait when showSplashAd is false.
        assertEquals(VideoListActivity.class.getName(),
                shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCategoryShowsRetryUntilVideosArrive() throws Exception {
        JSONArray videos = mData.getJSONObject("categories").getJSONArray(app().getString(R.string.api_category));
        // The original array is kept so the category can be restored mid-test.
        mData.getJSONObject("categories").put(app().getString(R.string.api_category), new JSONArray());
        saveData();
        LoaderActivity loader = launch().get();
        waitUntil(() -> !shown(loader, R.string.videos_alert).isEmpty());

        mData.getJSONObject("categories").put(app().getString(R.string.api_category), videos);
        saveData();
        // Retry loads again from the backend, which now serves the restored videos.
        click(loader, R.string.videos_alert_try_again);

        waitUntil(() -> !shown(loader, R.string.privacy_policy_agree).isEmpty());
        assertEquals(videos.length(), WeightLossDanceApplication.mVideos.size());
    }

    @Test
    public void imagesRouteOpensTheImageListWithTheAlbum() throws Exception {
        appConfig().put("content", "IMAGENES");
        saveData();
        LoaderActivity loader = launchToNotice();

        click(loader, R.string.privacy_policy_agree);

        Intent list = nextStarted(loader);
        assertEquals(ImageListActivity.class.getName(), list.getComponent().getClassName());
        ImageListActivity imageList = start(ImageListActivity.class, list);
        List<String> rows = rowTitles(imageList.findViewById(R.id.recycler_image_list));
        assertEquals(List.of("Little Bo Peep", "Jack and Jill", "Hickory Dickory Dock"), rows);
    }

    @Test
    public void imagesRouteOfflineShowsRetry() throws Exception {
        appConfig().put("content", "IMAGENES");
        saveData();
        goOffline();

        LoaderActivity loader = launch().get();

        waitUntil(() -> !shown(loader, R.string.videos_alert).isEmpty());
        // Offline, the album is never stored, so the retry alert is all the loader shows.
        assertNull(WeightLossDanceApplication.mPhotos);
    }

    @Test
    public void hybridRouteShowsBothButtonsAndEachOpensItsList() throws Exception {
        appConfig().put("content", "HIBRIDO");
        saveData();
        LoaderActivity loader = launchToNotice();
        // The hybrid route loads both lists before the notice appears.
        assertFalse(WeightLossDanceApplication.mVideos.isEmpty());
        assertFalse(WeightLossDanceApplication.mPhotos.isEmpty());

        click(loader, R.string.privacy_policy_agree);
        waitUntil(() -> !shown(loader, R.string.button_images).isEmpty());

        click(loader, R.string.button_images);
        assertEquals(ImageListActivity.class.getName(), nextStarted(loader).getComponent().getClassName());
        click(loader, R.string.button_videos);
        assertEquals(VideoListActivity.class.getName(), nextStarted(loader).getComponent().getClassName());
        // The loader stays open so the user can pick the other list, unlike on the single-content
        // routes.
        assertFalse(loader.isFinishing());
    }

    @Test
    public void viewMoreOpensThePolicyAndKeepsTheNotice() throws Exception {
        LoaderActivity loader = launchToNotice();

        click(loader, R.string.privacy_policy_view_more);

        Intent browser = nextStarted(loader);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app().getString(R.string.privacy_policy_url), browser.getDataString());
        assertFalse(shown(loader, R.string.privacy_policy_agree).isEmpty());
        // Opening the policy does not count as agreeing.
        assertFalse(AppPreferences.getInstance(app()).getCookiesSeen());
    }

    @Test
    public void albumRequestAnswersNoConnectionOfflineAndEmptyOnFailure() throws Exception {
        String unknownAlbum = app().getString(R.string.api_url) + "/services/rest/?method=flickr.photosets.getPhotos&photoset_id=0";
        // An album the backend does not know yields an empty string, while offline the client
        // answers with the literal "No Connection".
        assertEquals("", PhotoClient.getHttpResponse(unknownAlbum, app()));

        goOffline();
        assertEquals("No Connection", PhotoClient.getHttpResponse(unknownAlbum, app()));
    }
}

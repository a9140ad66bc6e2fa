/*
 * Base for Robolectric tests that run the app against a local Python backend. Before each test it
 * copies the sample data to the file the backend serves, starts the backend once if its port is
 * closed, and clears the static state left by the app and by earlier tests. After each test it
 * drains the main looper's scheduled work. Subclasses edit mData, often through appConfig, and
 * call saveData to change what the backend answers, even mid-test. They drive screens with launch,
 * start, nextStarted, shown, click and rowTitles, all of which wait through waitUntil.
 */
package meldevex.nurseryrhymes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import meldevex.nurseryrhymes.presentation.loader.LoaderActivity;
import meldevex.nurseryrhymes.presentation.videolist.VideoListActivity;

/**
 * Runs the app under Robolectric against the backend stand-in of stubs/server, started once on the port that
 * api_url names and fed a fresh copy of the sample data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Path handed to the backend process; rewriting this file is how a test changes what the
     * already running backend answers.
     */
    protected static final File DATA = new File("target/backend-data.json");

    /**
     * A fresh copy of the sample data for each test, so one test's edits never reach the next.
     */
    protected JSONObject mData;

    @Before
    public void setUpApp() throws Exception {
        mData = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        // Written before startBackend, because a backend started now reads this file.
        saveData();
        startBackend();
        // These statics outlive a single test in the shared JVM, so each test starts with nothing
        // loaded and with a new preferences instance.
        WeightLossDanceApplication.mConfig = null;
        WeightLossDanceApplication.mVideos = null;
        WeightLossDanceApplication.mPhotos = null;
        WeightLossDanceApplication.mCurrentPhoto = null;
        AppPreferences.sInstance = null;
        // The device's part: it creates the manifest's content providers (Picasso's) when the app starts.
        app().getContentResolver().acquireContentProviderClient("meldevex.nurseryrhymes.com.squareup.picasso").close();
    }

    /**
     * The AdMob SDK ends a load that gets no answer at its own timeout on the device's clock, a task on the main
     * looper; a load left pending when a test ends loses that task and holds up every later load in this JVM for a
     * minute of real time. So each test ends by running the device's clock on until nothing is left scheduled.
     */
    @After
    public void runScheduledWork() throws Exception {
        waitUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void saveData() throws Exception {
        Files.write(DATA.toPath(), mData.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    protected JSONObject appConfig() throws Exception {
        // Returns the live object inside mData, so puts on it change the data, but they reach the
        // backend only after saveData.
        return mData.getJSONObject("apps").getJSONObject(app().getString(R.string.api_app_number));
    }

    private static int backendPort() {
        // The port comes from the app's own api_url, so the app and the backend always agree on
        // it.
        return java.net.URI.create(app().getString(R.string.api_url)).getPort();
    }

    private static void startBackend() throws Exception {
        int port = backendPort();
        // A backend left running by an earlier test is reused; the open port is the only sign of
        // it.
        if (listening(port)) {
            return;
        }
        final Process server = new ProcessBuilder("python3", "stubs/server/backend.py", String.valueOf(port),
                DATA.getPath()).redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        // Ends the backend when the test JVM exits, since nothing else stops it between tests.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        waitUntil(() -> listening(port));
    }

    /**
     * Stops the backend stand-in; the next test starts it again.
     */
    protected static void stopBackend() throws Exception {
        ProcessHandle.current().descendants()
                .filter(process -> process.info().commandLine().orElse("").contains("backend.py"))
                .forEach(process -> process.destroy());
        // Waiting until the port closes means the next request finds no server, and the next
        // setUpApp starts a new backend.
        waitUntil(() -> !listening(backendPort()));
    }

    private static boolean listening(int port) {
        // Any failure to connect counts as not listening, and the socket is closed at once either
        // way.
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive on real threads, and the device's
     * clock moves on a second a turn, for the delays of Picasso's and the app's own handlers and for the AdMob
     * SDK's minute-long load timeout.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of real time. Each turn advances the device clock by one second, so a
        // 60-second SDK timeout passes after 60 turns, well inside the limit.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (condition.call()) {
                return;
            }
            // Gives background threads, such as those carrying network answers, time to post their
            // results before the next turn.
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    protected static ActivityController<LoaderActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), LoaderActivity.class);
        // setup drives the activity through create, start and resume, so its onCreate work has
        // begun when this returns.
        return Robolectric.buildActivity(LoaderActivity.class, intent).setup();
    }

    /**
     * Waits for the activity to start another one, and returns that intent.
     */
    protected static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the array, which the lambda is able to write to.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The video list as a returning user reaches it: the notice was agreed before, the loader opens the list.
     */
    protected static VideoListActivity openVideoList() throws Exception {
        // Marking the notice as seen makes the loader go straight on to the list without asking.
        AppPreferences.getInstance(app()).setCookiesSeen();
        return start(VideoListActivity.class, nextStarted(launch().get()));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The shown views, in the activity's window and its latest dialog, whose text is the resource's text.
     */
    protected static ArrayList<View> shown(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // This search matches a case-insensitive substring, so the exact check below removes
        // partial matches.
        activity.getWindow().getDecorView().findViewsWithText(found, app().getString(text), View.FIND_VIEWS_WITH_TEXT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, app().getString(text), View.FIND_VIEWS_WITH_TEXT);
        }
        found.removeIf(view -> !view.isShown() || !((TextView) view).getText().toString().equals(app().getString(text)));
        return found;
    }

    protected static void click(Activity activity, int text) {
        // Clicks the first match; when nothing is shown, get(0) throws and the test fails.
        shown(activity, text).get(0).performClick();
    }

    /**
     * The titles of a list's rows, all laid out at once as on a tall screen.
     */
    protected static List<String> rowTitles(RecyclerView list) {
        // Exact specs of 1000 by 100000 pixels give the list room for every row, so all rows
        // become children; with fewer pixels only the visible rows would be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_video_title)).getText().toString());
        }
        return titles;
    }
}

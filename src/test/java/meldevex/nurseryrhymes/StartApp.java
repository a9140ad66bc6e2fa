/*
 * Runs the app from launch to its first real screen and reports what it reached. It waits for
 * either the privacy notice or the retry alert, agrees to the notice when it is shown, and starts
 * whatever activity the loader launched. It then lets images settle, prints the visible texts and
 * saves a PNG of the screen.
 */
package meldevex.nurseryrhymes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: launches the app as a device does against the backend stand-in and
 * its sample data, agrees to the privacy notice as a first-time user would, and reports where it got.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity loader = launch().get();
        // Either the notice or, when loading failed, the retry alert ends the wait; with the
        // alert, the loader stays as the reported screen.
        waitUntil(() -> !shown(loader, R.string.privacy_policy_agree).isEmpty()
                || !shown(loader, R.string.videos_alert).isEmpty());
        if (!shown(loader, R.string.privacy_policy_agree).isEmpty()) {
            click(loader, R.string.privacy_policy_agree);
            // The loader finishes once it starts a list, or it stays open showing the videos
            // button on the hybrid route.
            waitUntil(() -> loader.isFinishing() || !shown(loader, R.string.button_videos).isEmpty());
        }
        Activity screen = loader;
        // Null when the loader started nothing, as on the hybrid route or with the retry alert;
        // the loader is then the screen that gets reported.
        Intent next = shadowOf(loader).getNextStartedActivity();
        if (next != null) {
            screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        // Thumbnails that can't load fall back to default_thumb.
        long settle = System.currentTimeMillis() + 2000;
        // waitUntil keeps running the looper meanwhile, so two real seconds also move the device
        // clock on for image loads and handlers.
        waitUntil(() -> System.currentTimeMillis() > settle);

        System.out.println("Activity shown: " + screen.getClass().getName());
        System.out.println("Texts on screen:");
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        View decor = screen.getWindow().getDecorView();
        // Drawing into this bitmap yields real pixels only because the class runs in native
        // graphics mode; its size is that of the fixed screen the qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

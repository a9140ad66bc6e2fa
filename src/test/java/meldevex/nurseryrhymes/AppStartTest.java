/*
 * Launches the loader and checks the manifest's application class and the loading indicator. It
 * also checks that tapping "id0" on a notification sets the rate flag, which shows that a handler
 * was registered during start.
 */
package meldevex.nurseryrhymes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import meldevex.nurseryrhymes.presentation.loader.LoaderActivity;

public class AppStartTest extends AppTestCase {

    @Test
    public void launchCreatesTheManifestApplicationAndShowsTheLoader() throws Exception {
        LoaderActivity loader = launch().get();

        assertTrue(app() instanceof WeightLossDanceApplication);
        assertNotNull(loader.findViewById(R.id.progress_loading));
        // The handler registered at start answers a tap on a notification's action button.
        com.onesignal.OneSignal.notificationActionTapped("id0");
        assertTrue(AppPreferences.getInstance(app()).getRatePush());
    }
}

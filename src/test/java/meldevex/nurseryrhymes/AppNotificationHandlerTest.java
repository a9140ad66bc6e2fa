/*
 * Checks the notification action handler through OneSignal action taps. An action other than the
 * rate one does nothing, and the rate action opens the store listing. The rate flag it sets makes
 * exactly the next launch close at once, before later launches load normally.
 */
package meldevex.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OneSignal;

import org.junit.Test;

import meldevex.nurseryrhymes.presentation.loader.LoaderActivity;

public class AppNotificationHandlerTest extends AppTestCase {

    @Test
    public void rateActionOpensTheStoreAndTheNextLaunchClosesOnce() throws Exception {
        OneSignal.notificationActionTapped("id1");
        // A tap on "id1" starts no activity and leaves the rate flag unset.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance(app()).getRatePush());

        OneSignal.notificationActionTapped("id0");

        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        // NEW_TASK is required because the store is started from outside an activity.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LoaderActivity next = launch().get();
        assertTrue(next.isFinishing());
        // The launch that closes consumes the flag, so the flag is false again afterwards.
        assertFalse(AppPreferences.getInstance(app()).getRatePush());

        LoaderActivity after = launch().get();
        assertFalse(after.isFinishing());
        // The normal launch goes on to load the configuration.
        waitUntil(() -> WeightLossDanceApplication.mConfig != null);
    }
}

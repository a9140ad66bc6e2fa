/*
 * Reacts to a tapped OneSignal notification button. When the action id is "id0", it records in
 * AppPreferences that the rate push was handled and opens the rate page for this package in a new
 * task.
 */
package meldevex.nurseryrhymes;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class AppNotificationHandler implements OneSignal.NotificationOpenedHandler {

    private final Application application;

    public AppNotificationHandler(Application app) {
        application = app;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // A null action or action id makes the comparison throw NullPointerException, which is
        // caught and logged, so no activity starts.
        try {
            if (result.action.actionID.equals("id0")) {
                //Pushear para que no salga mas a rate
                AppPreferences.getInstance(application).setRatePush(true);

                // The rate_url string resource is used as a format string with the package name as
                // its argument. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                // from the Application context rather than from an Activity.
                final Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(String.format(application.getString(R.string.rate_url), application.getPackageName())))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


}

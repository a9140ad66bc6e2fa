/*
 * Starts the OneSignal SDK for the given application when the object is constructed, and registers
 * AppNotificationHandler to react when notifications are opened.
 */
package meldevex.nurseryrhymes;

import android.app.Application;

import com.onesignal.OneSignal;

public class AppDependencies {
    public AppDependencies(Application application) {
        initializeSDKInApplication(application);
    }

    private void initializeSDKInApplication(Application application) {
        OneSignal.startInit(application)
                .setNotificationOpenedHandler(new AppNotificationHandler(application))
                .init();
    }
}

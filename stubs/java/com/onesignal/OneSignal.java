// Stand-in for the OneSignal push SDK (com.onesignal), which no registry serves here. No push service is reachable:
// it keeps the handler the app registers, and notificationActionTapped is the device's part, a user tapping a
// notification's action button.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static NotificationOpenedHandler sNotificationOpenedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Delivers a tap on the action button with this id to the registered handler.
     */
    public static void notificationActionTapped(String actionID) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action.actionID = actionID;
        if (sNotificationOpenedHandler != null) {
            sNotificationOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {

        private NotificationOpenedHandler mNotificationOpenedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mNotificationOpenedHandler = handler;
            return this;
        }

        /**
         * Only stores the handler, whereas OneSignal's init also starts the SDK and registers the
         * device for push.
         */
        public void init() {
            sNotificationOpenedHandler = mNotificationOpenedHandler;
        }
    }
}

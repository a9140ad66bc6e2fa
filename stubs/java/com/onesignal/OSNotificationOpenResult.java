// Stand-in for the OneSignal push SDK (com.onesignal), which no registry serves here: what a tap on a notification
// tells the app.
package com.onesignal;

public class OSNotificationOpenResult {

    /**
     * The tapped button.
     */
    public Action action = new Action();

    public static class Action {

        public String actionID;
    }
}

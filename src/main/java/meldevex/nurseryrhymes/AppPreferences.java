/*
 * Wraps the default SharedPreferences as one shared instance that stores three boolean flags:
 * cookies seen, rate push and rate done. Each setter writes synchronously with commit(), and each
 * getter returns false until its flag has been written.
 */
package meldevex.nurseryrhymes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    protected static AppPreferences sInstance;
    protected SharedPreferences mSharedPreferences;

    private final String APP_COOKIES_STATUS = "app_cookies_status";
    private final String APP_RATE_PUSH = "app_rate_push";
    private final String APP_RATE_DONE = "app_rate_done";

    protected AppPreferences(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lazily creates the single instance. Only the first call's context is used to open the
     * preferences; later contexts are ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppPreferences(context);
        }
        return sInstance;
    }

    public void setCookiesSeen() {
        mSharedPreferences.edit().putBoolean(APP_COOKIES_STATUS, true).commit();
    }

    public boolean getCookiesSeen() {
        return mSharedPreferences.getBoolean(APP_COOKIES_STATUS, false);
    }

    /**
     * Unlike the other two setters, this one can store false as well as true, so the flag can be
     * cleared again.
     */
    public void setRatePush(boolean seen) {
        mSharedPreferences.edit().putBoolean(APP_RATE_PUSH, seen).commit();
    }

    public boolean getRatePush() {
        return mSharedPreferences.getBoolean(APP_RATE_PUSH, false);
    }

    public void setRateDone() {
        mSharedPreferences.edit().putBoolean(APP_RATE_DONE, true).commit();
    }

    public boolean getRateDone() {
        return mSharedPreferences.getBoolean(APP_RATE_DONE, false);
    }

}

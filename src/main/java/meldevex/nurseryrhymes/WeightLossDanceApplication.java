/*
 * Application subclass that, once created, keeps the application context in a static field for
 * code that has no Context of its own, such as Photo and PhotoList building their URLs. It also
 * holds static fields that screens fill and read to share loaded data. Those fields stay null
 * until some screen stores a value.
 */
package meldevex.nurseryrhymes;

import android.app.Application;
import android.content.Context;

import java.util.List;

import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.model.Photo;
import meldevex.nurseryrhymes.domain.model.Video;

/**
 * The manifest's Application. Holds what the splash screen loaded, so later screens read it
 * without asking the backend again.
 */
public class WeightLossDanceApplication extends Application {

    private static Context sContext;

    public static Configuration mConfig;

    public static List<Video> mVideos;

    public static List<Photo> mPhotos;

    /**
     * The photo the image list hands to the image player.
     */
    public static Photo mCurrentPhoto;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything can use getContext; until onCreate runs, getContext returns null.
        sContext = getApplicationContext();
        new AppDependencies(this);
    }

    public static Context getContext() {
        return sContext;
    }
}

/*
 * Acts as the splash screen: it fetches a remote Configuration, then fetches videos, photos or
 * both depending on its app-content value, and stores the results in static fields of
 * WeightLossDanceApplication. Control passes through Retrofit callbacks and a ParseTask, then
 * showPrivacyPolicyDialog, then onInformationLoaded, which may show an AdMob or AppBrain
 * interstitial, and finally loadNextScreen. mConfiguration must be set before any later step runs,
 * because each of them reads it. loadInterstitial starts loading the ad alongside the content
 * fetch, and mIsWaitingAd links that load to the moment the content is ready.
 */
package meldevex.nurseryrhymes.presentation.loader;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;

import meldevex.nurseryrhymes.AppPreferences;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;
import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.model.Photo;
import meldevex.nurseryrhymes.domain.model.PhotoList;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.domain.repository.remote.requestor.PhotoClient;
import meldevex.nurseryrhymes.domain.repository.remote.requestor.RequestorClient;
import meldevex.nurseryrhymes.presentation.imagelist.ImageListActivity;
import meldevex.nurseryrhymes.presentation.videolist.VideoListActivity;
import meldevex.nurseryrhymes.util.widget.PrivacyPolicyDialog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoaderActivity extends AppCompatActivity {

    /**
     * Written by parseJSON on the ParseTask background thread and read in onPostExecute on the
     * main thread; it is assigned only when parsing produced a PhotoList.
     */
    private List<Photo> mFlickrPhotos;
    private PhotoList mFlickrPhotoList;
    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder mInterstitialBuilder;
    /**
     * Set when content finished loading before the AdMob interstitial did, so the AdMob listener
     * knows to show the ad or move on as soon as the load resolves.
     */
    private boolean mIsWaitingAd = false;

    /**
     * Used to receive information from the api about the configuration variables of the app.
     */
    private Configuration mConfiguration;

    /**
     * When the rate-push flag is set, it is cleared and the activity closes without loading
     * anything, so the next launch runs the normal load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loader_activity);
        if (AppPreferences.getInstance(this).getRatePush()) {
            AppPreferences.getInstance(this).setRatePush(false);
            finish();
        } else {
            getConfiguration();
        }
    }

    /**
     * Success with a body and any failure both end in the same routing; a failure just routes with
     * a default-constructed Configuration.
     */
    private void getConfiguration() {
        RequestorClient.getRequestorClient().getConfiguration(getString(R.string.api_app_number), new Callback<Configuration>() {
            @Override
            public void success(Configuration configuration, Response response) {
                if (configuration != null) {
                    mConfiguration = configuration;
                    WeightLossDanceApplication.mConfig = mConfiguration;
                    loadInterstitial();
                    // The match ignores case, so "hibrido" also fetches videos first (and later
                    // photos); any value other than VIDEOS or HIBRIDO skips videos and goes
                    // straight to the photo fetch.
                    if (mConfiguration.getAppContent().equalsIgnoreCase("VIDEOS") || mConfiguration.getAppContent().equalsIgnoreCase("HIBRIDO")) {
                        getVideos();
                    } else {
                        new ParseTask().execute();
                    }
                } else {
                    handleFailure();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleFailure();
            }

            // A null body is handled like a network error, so later steps never see a null
            // mConfiguration; the default Configuration's content and splash-ad values decide the
            // route.
            private void handleFailure() {
                mConfiguration = new Configuration();
                WeightLossDanceApplication.mConfig = mConfiguration;
                loadInterstitial();
                if (mConfiguration.getAppContent().equalsIgnoreCase("VIDEOS") || mConfiguration.getAppContent().equalsIgnoreCase("HIBRIDO")) {
                    getVideos();
                } else {
                    new ParseTask().execute();
                }
            }
        });
    }

    /**
     * The category comes from a string resource; a null or empty list counts as a failure, the
     * same as a network error.
     */
    private void getVideos() {
        RequestorClient.getRequestorClient().getVideos(getString(R.string.api_category), new Callback<List<Video>>() {
            @Override
            public void success(List<Video> videos, Response response) {
                if (videos != null && !videos.isEmpty()) {
                    WeightLossDanceApplication.mVideos = videos;
                    // VIDEOS needs nothing more, so it goes on to the privacy step; HIBRIDO also
                    // needs photos, so ParseTask runs before that step.
                    if (mConfiguration.getAppContent().equalsIgnoreCase("VIDEOS")) {
                        showPrivacyPolicyDialog();
                    } else {
                        new ParseTask().execute();
                    }
                } else {
                    handleFailure();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleFailure();
            }

            // Nothing retries on its own: the indefinite snackbar stays until the user taps retry,
            // which calls getVideos again with the same category.
            private void handleFailure() {
                Snackbar.make(findViewById(R.id.layoutFullscreen),
                        R.string.videos_alert,
                        Snackbar.LENGTH_INDEFINITE)
                        .setDuration(Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.videos_alert_try_again, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getVideos();
                            }
                        })
                        .setActionTextColor(getResources().getColor(R.color.colorAccent))
                        .show();
            }
        });
    }

    /**
     * The dialog appears only until the user agrees once; after setCookiesSeen, later launches go
     * straight to onInformationLoaded. Only the agree button moves the flow on.
     */
    public void showPrivacyPolicyDialog() {
        if (AppPreferences.getInstance(this).getCookiesSeen()) {
            onInformationLoaded();
        } else {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
            dialog.setViewMoreListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPrivacyPolicy();
                }
            });
            dialog.setAgreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPreferences.getInstance(LoaderActivity.this).setCookiesSeen();
                    onInformationLoaded();
                }
            });
            dialog.show();
        }
    }

    /**
     * Used to indicate that all the necessary information has been loaded
     */
    public void onInformationLoaded() {
        // Three routes: AdMob exists and splash ads are on; AdMob is null (never created, or
        // cleared by a failed load) but splash ads are on, so AppBrain is used; or splash ads are
        // off, so the next screen opens at once.
        if (mInterstitialAd != null && mConfiguration != null && mConfiguration.isSplashAdStatus()) {
            //If the splash ad has been loaded, I want to show it before changing screens
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                //The ad was not yet loaded so I will wait for it to load and then show it
                mIsWaitingAd = true;
            }
        } else if (mConfiguration != null && mConfiguration.isSplashAdStatus()) {
            //Admob may fail or the ad may not be available, try appbrain
            mInterstitialBuilder = InterstitialBuilder.create().setListener(new InterstitialListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialBuilder != null) {
                        mInterstitialBuilder.show(LoaderActivity.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(InterstitialError interstitialError) {
                    //Interstitial failed, continue to next screen
                    loadNextScreen();
                }

                @Override
                public void onClick() {

                }

                // The next screen opens 200 ms after the ad closes, through a Handler on the main
                // thread.
                @Override
                public void onDismissed(boolean backButtonPressed) {
                    //Interstitial closed, continue to next screen
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loadNextScreen();
                        }
                    }, 200);
                }

                @Override
                public void onPresented() {

                }
            })
                    .preload(LoaderActivity.this);
        } else {
            loadNextScreen();
        }
    }

    /**
     * Opens the policy URL from resources in whatever app handles ACTION_VIEW; the privacy dialog
     * is not dismissed here.
     */
    public void showPrivacyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
        startActivity(browserIntent);
    }

    /**
     * Called before the content fetch starts, so the ad loads in parallel and may already be ready
     * when onInformationLoaded runs; with splash ads off, mInterstitialAd stays null.
     */
    private void loadInterstitial() {
        //INTERSTITIAL
        //If admin configured interstitial, then show the ad.
        if (mConfiguration.isSplashAdStatus()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.id_admob_interstitial));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mIsWaitingAd) {
                        mInterstitialAd.show();
                    }
                }

                // Closing the AdMob ad is the only way its path reaches the next screen.
                @Override
                public void onAdClosed() {
                    //The user went through the interstitial screen, I can load the next screen
                    loadNextScreen();
                }

                // Setting the field to null makes a later onInformationLoaded call take the
                // AppBrain branch; if content was already waiting, the flow skips the ad instead.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    //Admob interstitial failed to load, try appbrain
                    mInterstitialAd = null;
                    if (mIsWaitingAd) {
                        //Already waiting for the ad, so I will just continue to the next screen
                        loadNextScreen();
                    }
                }
            });
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * IMAGENES and the default video route start their list screen and finish this activity.
     * HIBRIDO keeps this activity open and swaps the spinner for two buttons, so pressing back
     * from either list returns here.
     */
    private void loadNextScreen() {
        if (mConfiguration.getAppContent().equalsIgnoreCase("IMAGENES")) {
            Intent intent = new Intent(this, ImageListActivity.class);
            startActivity(intent);
            finish();
        } else if (mConfiguration.getAppContent().equalsIgnoreCase("HIBRIDO")) {
            findViewById(R.id.progress_loading).setVisibility(View.GONE);
            findViewById(R.id.layout_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.button_images).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoaderActivity.this, ImageListActivity.class);
                    startActivity(intent);
                }
            });
            findViewById(R.id.button_videos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoaderActivity.this, VideoListActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(this, VideoListActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * ASYNC TASK TO GET THE REMAINING INFORMATION
     */
    protected class ParseTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the main thread after doInBackground, so it can touch views; an empty or missing
         * photo list shows the same retry snackbar that the video failure uses.
         */
        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);

            if (mFlickrPhotos == null || mFlickrPhotos.size() == 0) {
                Snackbar.make(findViewById(R.id.layoutFullscreen),
                        R.string.videos_alert,
                        Snackbar.LENGTH_INDEFINITE)
                        .setDuration(Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.videos_alert_try_again, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ParseTask().execute();
                            }
                        })
                        .setActionTextColor(getResources().getColor(R.color.colorAccent))
                        .show();
            } else {
                // Photos are published only when at least one was parsed, and the flow then
                // continues to the privacy step.
                WeightLossDanceApplication.mPhotos = mFlickrPhotos;
                showPrivacyPolicyDialog();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {
            // The HTTP call runs on the background thread; parseJSON then fills the activity
            // fields that onPostExecute reads.
            String response = PhotoClient.getHttpResponse(PhotoList.getAlbumApiUrl(), LoaderActivity.this);
            parseJSON(response);
            return null;
        }
    }

    /**
     * A null response is ignored. The "No Connection" string from PhotoClient is treated as no
     * data. Otherwise the "photoset" object is mapped by Gson to a PhotoList, whose list feeds
     * mFlickrPhotos; any parse error is only logged, so the caller sees an empty result.
     */
    private void parseJSON(String response) {
        Gson gson = new Gson();
        if (response != null)

            try {
                if (!response.equals("No Connection")) {
                    try {
                        JSONObject albumJson = new JSONObject(response);
                        mFlickrPhotoList = gson.fromJson(albumJson.get("photoset").toString(), PhotoList.class);
                    } catch (JSONException e) {
                        Log.i("JSON", "Error parsing JSON data from Flickr");
                    }

                    if (mFlickrPhotoList != null) {
                        mFlickrPhotos = mFlickrPhotoList.getPhotoList();
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
    }
}

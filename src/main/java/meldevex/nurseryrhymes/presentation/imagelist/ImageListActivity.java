/*
 * Shows the application's photo list, opens a viewer for the tapped photo, and after each return
 * decides whether to ask for a rating or show an interstitial ad. onCreate takes the shared
 * Configuration and photo list from WeightLossDanceApplication, builds a single-column list, and
 * starts loading a banner and an AdMob interstitial. On return, onActivityResult counts the visit
 * and applies the configured rate and ad thresholds, falling back to AppBrain when no AdMob
 * interstitial is ready.
 */
package meldevex.nurseryrhymes.presentation.imagelist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import meldevex.nurseryrhymes.AppPreferences;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;
import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.model.Photo;
import meldevex.nurseryrhymes.presentation.imageplayer.ImagePlayerActivity;
import meldevex.nurseryrhymes.presentation.videolist.VideoListDecorator;
import meldevex.nurseryrhymes.util.widget.RateUsDialog;

public class ImageListActivity extends AppCompatActivity {

    /**
     * Set to null when a load fails, which sends later ad decisions to the AppBrain fallback.
     */
    private InterstitialAd mInterstitialAd;

    private Configuration mConfiguration;
    /**
     * Counts returns from the photo viewer for this activity instance, starting at zero each time
     * the activity is created.
     */
    private int mPhotoCounter = 0;

    private InterstitialBuilder mInterstitialBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_list_activity);

        mConfiguration = WeightLossDanceApplication.mConfig;
        mInterstitialAd = new InterstitialAd(this);

        initializeToolbar();
        initializeImageList();
        loadBannerAd();
        loadInterstitialAd();
    }

    private void initializeToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.drawable.header_image);
        }
    }

    private void initializeImageList() {
        RecyclerView imageList = findViewById(R.id.recycler_image_list);

        imageList.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        imageList.setLayoutManager(layoutManager);

        imageList.addItemDecoration(new VideoListDecorator(this));

        // The adapter keeps a reference to the application's shared photo list, so it shows
        // whatever that list holds.
        RecyclerView.Adapter<ImageListAdapter.ViewHolder> adapter = new ImageListAdapter(this, mItemListener, WeightLossDanceApplication.mPhotos);
        imageList.setAdapter(adapter);

        imageList.setVisibility(View.VISIBLE);
    }

    /**
     * The banner is loaded and shown only when the view exists, a configuration is present and its
     * banner flag is set. In every other case where the view exists, it is hidden.
     */
    public void loadBannerAd() {
        AdView adView = findViewById(R.id.view_banner);
        if (adView != null) {
            if (mConfiguration != null) {
                if (mConfiguration.isBannerAdStatus()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    adView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result delivered here, whatever the request code, so each return from the
        // viewer counts once.
        mPhotoCounter++;
        // The rate prompt needs an exact match, so it appears at most once per instance. For
        // example, with a rate count of 4 and an ad count of 2, the fourth return shows the prompt
        // instead of an ad, unless rating is already recorded.
        if ((mConfiguration != null && mConfiguration.isListRateStatus())
                && (mConfiguration.getListRateCount() == mPhotoCounter) && !AppPreferences.getInstance(this).getRateDone()) {
            showRateDialog();
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (mConfiguration != null) {
                if (mConfiguration.isListAdStatus()) {
                    // getListAdCount is a divisor here, so it must be positive; with a count of 3,
                    // ads fall on returns 3, 6 and 9.
                    if (mPhotoCounter % mConfiguration.getListAdCount() == 0) {
                        showInterstitialAd(mPostPhotoAdListener);
                    }
                }
            }
        } else {
            // Reached when the AdMob interstitial is null after a failed load or has not finished
            // loading.
            if (mConfiguration != null) {
                if (mConfiguration.isListAdStatus()) {
                    if (mPhotoCounter % mConfiguration.getListAdCount() == 0) {
                        // Fall back to an AppBrain interstitial, shown as soon as it is loaded
                        mInterstitialBuilder = InterstitialBuilder.create()
                                .setListener(new InterstitialListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // The field is assigned only after preload returns, so
                                        // this check covers a load callback that arrives before
                                        // then.
                                        if (mInterstitialBuilder != null) {
                                            mInterstitialBuilder.show(ImageListActivity.this);
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(InterstitialError error) {
                                    }

                                    @Override
                                    public void onPresented() {
                                    }

                                    @Override
                                    public void onDismissed(boolean backButtonPressed) {
                                    }

                                    @Override
                                    public void onClick() {
                                    }
                                })
                                .preload(this);
                    }
                }
            }
        }
    }

    public void showRateDialog() {

        RateUsDialog rateDialog = new RateUsDialog(ImageListActivity.this);
        rateDialog.setRateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved only when the rate button is used, before the store page
                // opens.
                AppPreferences.getInstance(ImageListActivity.this).setRateDone();
                showRateAppUI();
            }
        });
        rateDialog.show();
    }

    public void showRateAppUI() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(R.string.rate_url), getPackageName())));
        startActivity(intent);
    }

    public void showInterstitialAd(AdListener adListener) {
        // Replaces whatever listener was set, so the given listener receives this showing's close
        // and failure events.
        mInterstitialAd.setAdListener(adListener);
        mInterstitialAd.show();
    }

    public void loadInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdUnitId(getString(R.string.id_admob_interstitial));
            AdRequest adRequest = new AdRequest.Builder().build();
            // This first listener handles only failure: a failed initial load clears the field,
            // and onActivityResult then takes the AppBrain path.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Installed when an AdMob interstitial is shown after a photo. Closing the ad loads a fresh
     * one so the next threshold can use AdMob again, and a failed reload clears the field.
     */
    AdListener mPostPhotoAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            mInterstitialAd = null;
        }
    };

    ImageItemListener mItemListener = new ImageItemListener() {
        @Override
        public void onPhotoClick(Photo currentPhoto) {
            // The photo reaches the viewer through this static field rather than the intent, so it
            // must be set before the activity starts.
            WeightLossDanceApplication.mCurrentPhoto = currentPhoto;

            Intent i = new Intent(ImageListActivity.this, ImagePlayerActivity.class);
            // Starting the viewer for a result makes onActivityResult run when it closes.
            startActivityForResult(i, 200);
        }
    };

    public interface ImageItemListener {
        void onPhotoClick(Photo clickedItem);
    }
}

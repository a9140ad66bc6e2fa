// Stand-in for the AppBrain SDK (com.appbrain), which no registry serves here: an interstitial from a network with
// no fill. Each preload fails on a later main-loop turn and nothing is ever loaded.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialBuilder {

    private InterstitialListener mListener;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The context is ignored and nothing is requested, whereas AppBrain's preload fetches an ad
     * and may call onAdLoaded.
     */
    public InterstitialBuilder preload(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
                }
            }
        });
        return this;
    }

    /**
     * Nothing is loaded, so nothing is shown.
     */
    public boolean show(Context context) {
        return false;
    }
}

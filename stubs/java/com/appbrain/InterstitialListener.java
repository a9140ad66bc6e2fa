// Stand-in for the AppBrain SDK (com.appbrain), which no registry serves here: the events an interstitial reports.
package com.appbrain;

public interface InterstitialListener {

    enum InterstitialError {
        NO_FILL
    }

    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);

    void onClick();

    void onDismissed(boolean backButtonPressed);

    void onPresented();
}

// Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves here: an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * The network's answer when it has no ad to give.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

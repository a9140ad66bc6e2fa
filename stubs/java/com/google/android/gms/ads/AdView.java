// Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves here: a banner that, like a
// network with no fill, stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad network is reachable, so nothing is ever shown.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

// Stand-in for the AppLovin MAX SDK: only the members this app calls; it serves no ad.
// A banner slot: a plain, empty FrameLayout; loadAd() requests nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
    }
}

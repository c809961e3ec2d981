// Stand-in for the AppLovin MAX SDK: only the members this app calls; it serves no ad.
// A native ad slot: a plain, empty FrameLayout; the binder's layout is not inflated into it.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
    }
}

// Stand-in for the AppLovin MAX SDK: only the members this app calls; it serves no ad.
// Never loads an ad and never calls its listener.
package com.applovin.mediation.nativeAds;

import android.content.Context;

public class MaxNativeAdLoader {
    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
    }
}

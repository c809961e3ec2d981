// Stand-in for the AppLovin MAX SDK: only the members this app calls; it serves no ad.
// Never ready: loadAd() requests nothing and calls no listener back.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private MaxRewardedAd() {
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
    }

    public void loadAd() {
    }
}

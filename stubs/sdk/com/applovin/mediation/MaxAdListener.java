// Stand-in for the AppLovin MAX SDK: only the members this app calls; it serves no ad.
// Unannotated on purpose: Kotlin overrides it with both MaxAd and MaxAd? parameters.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}

// Stand-in for the AppLovin MAX SDK: only the members this app calls; it serves no ad.
// Unannotated on purpose: Kotlin overrides it with both MaxAd and MaxAd? parameters.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}

// Stand-in for the Facebook Audience Network SDK: only the members this app calls; it serves no ad.
// Never loaded: loadAd() requests nothing and calls no listener back; show() and destroy() do
// nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialLoadAdConfig() {
        }
    }

    public static class InterstitialLoadAdConfigBuilder {
        private InterstitialLoadAdConfigBuilder() {
        }

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}

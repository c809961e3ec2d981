// Stand-in for the Facebook Audience Network SDK: only the members this app calls; it serves no ad.
// Never loaded: loadAd() requests nothing and calls no listener back; it is always invalidated
// and its texts are empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
            List<View> clickableViews) {
    }

    public static class NativeLoadAdConfig {
        private NativeLoadAdConfig() {
        }
    }

    public static class NativeLoadAdConfigBuilder {
        private NativeLoadAdConfigBuilder() {
        }

        public NativeLoadAdConfigBuilder withAdListener(NativeAdListener listener) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig();
        }
    }
}

// Stand-in for the Facebook Audience Network SDK: only the members this app calls; it serves no ad.
// A banner slot: a plain, empty FrameLayout; loadAd() requests nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}

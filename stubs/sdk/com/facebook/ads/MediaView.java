// Stand-in for the Facebook Audience Network SDK: only the members this app calls; it serves no ad.
// An ad media/icon slot: a plain, empty FrameLayout that layouts can inflate.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

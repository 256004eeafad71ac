/*
 * Stand-in for NativeAdView (play-services-ads, not served here): the frame of a native ad in a
 * layout (the gnt_ template layouts). No ad ever fills it.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for MediaView (play-services-ads, not served here): where a native ad's image or video
 * goes in a layout (the gnt_ template layouts). No ad ever fills it.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

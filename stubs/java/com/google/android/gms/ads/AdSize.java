/*
 * Stand-in for AdSize (play-services-ads, not served here): the size of a banner. The stand-in's
 * banners never fill, so no size is kept.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}

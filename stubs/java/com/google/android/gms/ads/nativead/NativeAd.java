/*
 * Stand-in for NativeAd (play-services-ads, not served here): a loaded native ad. The stand-in's
 * AdLoader never fills, so no instance is ever made.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

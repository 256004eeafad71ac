/*
 * Stand-in for AdListener (play-services-ads, not served here): the callbacks of a banner or a
 * (deprecated) interstitial. With the stand-in only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}

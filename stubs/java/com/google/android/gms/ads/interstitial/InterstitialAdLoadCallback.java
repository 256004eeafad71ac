/*
 * Stand-in for InterstitialAdLoadCallback (play-services-ads, not served here): the outcome of
 * InterstitialAd.load, which with the stand-in is always onAdFailedToLoad.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

/*
 * Stand-in for FullScreenContentCallback (play-services-ads, not served here): the callbacks of a
 * shown full-screen ad. The stand-in never has an ad to show, so none is ever called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}

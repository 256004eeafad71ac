/*
 * Handles the ad outcome for one share tap. Whether the interstitial loads or fails, it dismisses
 * the progress dialog and then asks the adapter to share the post's image.
 */
package com.lordeto.advertisementapp.adapter;

import android.util.Log;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;

class ShareAdListener extends AdListener {
    private final ShareLikeListener listener;
    final ACProgressFlower dialog;
    final PngStatusPogo currentPost;
    final PNGStatusAdapter.ViewHolder holder;
    /** This tap's interstitial, the one the listener is set on. */
    final InterstitialAd interstitialAd;

    ShareAdListener(ShareLikeListener listener, ACProgressFlower dialog, PngStatusPogo currentPost, PNGStatusAdapter.ViewHolder holder) {
        this.listener = listener;
        this.dialog = dialog;
        this.currentPost = currentPost;
        this.holder = holder;
        // Copied in the constructor, which ShareLikeListener calls right after assigning and
        // loading a fresh interstitial, so this holds that tap's ad.
        this.interstitialAd = listener.adapter.mInterstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A failed load still shares, so the ad never gates the share.
        dialog.dismiss();
        listener.adapter.shareImage(currentPost, holder);

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        dialog.dismiss();
        // Shows this tap's interstitial, not the adapter's current one, which a later tap may
        // already have replaced.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        listener.adapter.shareImage(currentPost, holder);
    }
}

package com.lordeto.advertisementapp.adapter;

import android.util.Log;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;

/**
 * Ad callbacks for one share tap. Both outcomes dismiss that tap's progress dialog and share the
 * image, so sharing never depends on the ad.
 */
class ShareAdListener extends AdListener {
    private final ShareLikeListener listener;
    final ACProgressFlower dialog;
    final PngStatusPogo currentPost;
    final PNGStatusAdapter.ViewHolder holder;

    ShareAdListener(ShareLikeListener o, ACProgressFlower dialog, PngStatusPogo currentPost, PNGStatusAdapter.ViewHolder holder) {
        this.listener = o;
        this.dialog = dialog;
        this.currentPost = currentPost;
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        dialog.dismiss();
        listener.adapter.shareImage(currentPost, holder);

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        dialog.dismiss();
        // Reads the adapter's current interstitial, which a later tap may already have replaced.
        if (listener.adapter.mInterstitialAd.isLoaded()) {
            listener.adapter.mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        listener.adapter.shareImage(currentPost, holder);
    }
}

/*
 * Starts an image share from a row's share button, preceded by an interstitial ad. After 700 ms it
 * resets the button, records the share through CommonMethods, shows a progress dialog, and
 * replaces the adapter's mInterstitialAd with a new ad that starts loading. It then attaches a
 * ShareAdListener, which closes the dialog and shares once the load succeeds or fails.
 */
package com.lordeto.advertisementapp.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;

class ShareLikeListener implements OnLikeListener {

    final PngStatusPogo currentPost;
    private final PNGStatusAdapter.ViewHolder holder;
    /**
     * Package-visible because ShareAdListener reaches the adapter through it to read
     * mInterstitialAd and call shareImage.
     */
    final PNGStatusAdapter adapter;


    ShareLikeListener(PNGStatusAdapter adapter, PNGStatusAdapter.ViewHolder holder, PngStatusPogo currentPost) {
        this.adapter = adapter;
        this.holder = holder;
        this.currentPost = currentPost;
    }

    @Override
    public void liked(LikeButton likeButton) {
        new Handler().postDelayed(() -> {
            // Resets the button so each tap fires liked again instead of unLiked.
            holder.buttonShare.setLiked(false);
            CommonMethods.onShare(adapter.mContext, "IMAGE", currentPost.getId());
            try {
                ACProgressFlower dialog = new ACProgressFlower.Builder(adapter.mContext)
                        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                        .themeColor(Color.BLACK)
                        .textColor(Color.WHITE)
                        .text(adapter.mContext.getString(R.string.image_downloading_message))
                        .fadeColor(Color.DKGRAY).build();
                dialog.show();
                /*Google ad*/
                adapter.mInterstitialAd = new InterstitialAd(adapter.mContext);
                adapter.mInterstitialAd.setAdUnitId(adapter.mContext.getResources().getString(R.string.interstial));
                AdRequest adRequest = new AdRequest.Builder().build();
                adapter.mInterstitialAd.loadAd(adRequest);

                // Must come after the new ad is assigned, because ShareAdListener's constructor
                // copies adapter.mInterstitialAd; building it earlier would capture the previous
                // ad.
                adapter.mInterstitialAd.setAdListener(new ShareAdListener(this, dialog, currentPost, holder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 700);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        Log.d("PNGStatusAdapter", "Inside download button : Unlike");
    }
}

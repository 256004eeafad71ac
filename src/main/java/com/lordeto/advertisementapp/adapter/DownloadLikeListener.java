/*
 * Turns a tap on a row's download button into an image download that waits on an interstitial ad.
 * After half a second it resets the button, records the download through CommonMethods, shows a
 * progress dialog and loads a new interstitial into the adapter's shared mInterstitialAd field.
 * Whether that ad loads or fails, the callback closes the dialog and then calls the adapter's
 * downloadImage, so the download always follows the ad attempt.
 */
package com.lordeto.advertisementapp.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;

class DownloadLikeListener implements OnLikeListener {

    /**
     * Fixed at construction, so the delayed task and ad callbacks act on this tap's post even if
     * the row holder is later rebound to another item.
     */
    final PngStatusPogo currentPost;
    private final PNGStatusAdapter adapter;
    private final PNGStatusAdapter.ViewHolder holder;

    DownloadLikeListener(PNGStatusAdapter adapter, PNGStatusAdapter.ViewHolder holder, PngStatusPogo currentPost) {
        this.adapter = adapter;
        this.holder = holder;
        this.currentPost = currentPost;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Handler() uses the calling thread's looper, so the delayed block runs on the thread that
        // delivered the tap.
        new Handler().postDelayed(() -> {
            // Puts the button back to unliked so the next tap arrives as another like rather than
            // going to unLiked.
            holder.buttonDownload.setLiked(false);
            CommonMethods.onDownload(adapter.mContext, "IMAGE", currentPost.getId());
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

            // Both callbacks dismiss the dialog before downloading; on success the ad is shown
            // first.
            adapter.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    dialog.dismiss();
                    if (adapter.mInterstitialAd.isLoaded()) {
                        adapter.mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                    adapter.downloadImage(currentPost, holder);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    dialog.dismiss();
                    adapter.downloadImage(currentPost, holder);
                }
            });
        }, 500);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Only logs; unliking starts no work.
        Log.d("PNGStatusAdapter", "Inside download button : Unlike");
    }
}

/*
 * Stand-in for MobileAds (play-services-ads, not served here). There is nothing to set up. The
 * rewarded video ad is one per process, as in the real SDK, and behaves as a test ad unit does:
 * each load posts onRewardedVideoAdLoaded on the main looper to the listener set by then, and
 * show() posts opened, started, completed, onRewarded and closed, in that order.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    /** The domain of the stand-in's load errors. */
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new TestRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    private static final class TestRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            post(() -> listener.onRewardedVideoAdLoaded());
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void show() {
            post(() -> listener.onRewardedVideoAdOpened());
            post(() -> listener.onRewardedVideoStarted());
            post(() -> listener.onRewardedVideoCompleted());
            post(() -> listener.onRewarded(new RewardItem() {
            }));
            post(() -> listener.onRewardedVideoAdClosed());
        }

        private void post(Runnable callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    callback.run();
                }
            });
        }
    }
}

/*
 * Stand-in for the deprecated RewardedVideoAd (play-services-ads, not served here); MobileAds
 * hands out the one instance, which never fills.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void loadAd(String adUnitId, AdRequest adRequest);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();
}

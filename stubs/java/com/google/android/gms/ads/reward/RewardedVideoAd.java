/*
 * Stand-in for the deprecated RewardedVideoAd (play-services-ads, not served here); MobileAds
 * hands out the one instance, which fills every load and plays through to its reward when shown,
 * as a test ad unit does.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void loadAd(String adUnitId, AdRequest adRequest);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();
}

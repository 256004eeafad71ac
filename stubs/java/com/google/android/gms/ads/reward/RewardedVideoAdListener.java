/*
 * Stand-in for the deprecated RewardedVideoAdListener (play-services-ads, not served here). The
 * stand-in calls onRewardedVideoAdLoaded after a load, then opened, started, completed, onRewarded
 * and closed after show(); it never fails to load or leaves the application.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}

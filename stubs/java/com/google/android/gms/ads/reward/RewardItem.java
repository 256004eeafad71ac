/*
 * Stand-in for the deprecated RewardItem (play-services-ads, not served here): the reward of a
 * watched rewarded video, handed to onRewarded once the stand-in's video has played. The app
 * reads nothing from it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

/*
 * Stand-in for the deprecated RewardItem (play-services-ads, not served here): the reward of a
 * watched rewarded video, which the stand-in never gives.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

package com.facebook.ads;

/**
 * Every event of a rewarded video: the reward server's answer and the end of the ad's activity.
 */
public interface S2SRewardedVideoAdExtendedListener extends S2SRewardedVideoAdListener, RewardedVideoAdExtendedListener {
}

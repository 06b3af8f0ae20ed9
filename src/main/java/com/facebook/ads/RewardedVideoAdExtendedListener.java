package com.facebook.ads;

/**
 * A RewardedVideoAdListener that also hears when the activity that showed the ad is gone.
 */
public interface RewardedVideoAdExtendedListener extends RewardedVideoAdListener {
    void onRewardedVideoActivityDestroyed();
}

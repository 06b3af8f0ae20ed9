package com.facebook.ads;

/**
 * Listener of a RewardedVideoAd: besides the load outcome, when the user watched the video to the
 * end (the reward is earned) and when the ad was closed.
 */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}

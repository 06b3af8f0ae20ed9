package com.facebook.ads;

/**
 * Listener of a full-screen ad that grants a reward: the user completed the ad, and the reward
 * server accepted or refused the reward.
 */
public interface RewardedAdListener {
    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();
}

package com.facebook.ads;

/**
 * A RewardedVideoAdListener of an app whose reward is granted by its own server: it hears whether
 * the reward server accepted the reward (RewardData) or refused it.
 */
public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener {
    void onRewardServerSuccess();

    void onRewardServerFailed();
}

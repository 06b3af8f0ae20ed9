package com.facebook.ads;

/**
 * The kind of full-screen experience an app offers with a rewarded ad; the ad request names it, so
 * the ad server answers with an ad made for it.
 */
public enum AdExperienceType {
    /**
     * A video the user watches to the end for the reward.
     */
    REWARDED("rewarded"),
    /**
     * An interstitial the app shows between its screens, with a reward for watching it.
     */
    REWARDED_INTERSTITIAL("rewarded_interstitial");

    private final String value;

    AdExperienceType(String value) {
        this.value = value;
    }

    /**
     * The name the ad request gives the experience.
     */
    public String getValue() {
        return this.value;
    }
}

package com.facebook.ads.redexgen.core;

/**
 * The fixed names a full-screen format uses between its adapter and the ad activity (AdConfigStrings
 * gives the interstitial's).
 */
public interface AdActivityConfig {
    String getAdTypeKey();

    String getAdTypeLabel();

    String getAdUnitKey();

    String getAdFormatName();

    String getAdRequestKey();

    String getInterstitialType();

    String getAdSlotKey();

    String getAdSourceKey();
}

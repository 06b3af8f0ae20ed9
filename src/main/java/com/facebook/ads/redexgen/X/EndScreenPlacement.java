package com.facebook.ads.redexgen.X;

/**
 * How the end screen (RewardEndScreen) is placed: A02 alone over the whole layout, A03 above the ad details.
 */
public enum EndScreenPlacement {
    A02,
    A03
}

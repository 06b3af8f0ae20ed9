package com.facebook.ads.redexgen.X;

/**
 * How the end screen (Pf) is placed: A02 alone over the whole layout, A03 above the ad details.
 */
public enum Pg {
    A02,
    A03
}

package com.facebook.ads.redexgen.X;

/**
 * Comparison option of the signal values, carried in the signal client's config (AK.A0C).
 */
public enum E0 {
    A0F
}

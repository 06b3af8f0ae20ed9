package com.facebook.ads.redexgen.X;

/**
 * Colour helpers.
 */
public final class ColorAlphaUtil {
    // The colour with its alpha replaced, 0 to 255.
    public static int A01(int color, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }
}

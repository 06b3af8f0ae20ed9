package com.facebook.ads.redexgen.core;

/**
 * The colours a carousel card (AdCardView) is drawn in; the defaults are dark text on white with
 * a blue button.
 */
public final class CardStyle {
    public final int backgroundColor = 0xFFFFFFFF;
    public final int textColor = 0xFF1D2129;
    public final int buttonColor = 0xFF4267B2;
    public final int buttonTextColor = 0xFFFFFFFF;
}

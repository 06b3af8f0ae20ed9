package com.facebook.ads.redexgen.X;

/**
 * What the owner of a carousel hands NativeAdRenderer with each bind, passed on to the row's
 * impression callback (CardImpressionCallback); neither reads anything of it.
 */
public final class aN {
}

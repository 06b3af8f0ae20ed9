package com.facebook.ads.redexgen.X;

/**
 * Marker type of BlockingServiceConnection's second constructor, which ignores it; callers pass null.
 */
public final class _9p {
    private _9p() {
    }
}

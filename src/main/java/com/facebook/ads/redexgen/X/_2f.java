package com.facebook.ads.redexgen.X;

/**
 * Marks AdCopy's constructor that its builder (AdCopyBuilder.A08) calls; it carries nothing and is passed as
 * null.
 */
public final class _2f {
    private _2f() {
    }
}

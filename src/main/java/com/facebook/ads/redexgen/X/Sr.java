package com.facebook.ads.redexgen.X;

/**
 * Marker type of PageLoadTimings's delegating constructor (the extra parameter tells it apart); it has no
 * members and is never read.
 */
public final class Sr {
}

package com.facebook.ads.redexgen.X;

/**
 * Marker type of Sp's delegating constructor (the extra parameter tells it apart); it has no
 * members and is never read.
 */
public final class Sr {
}

package com.facebook.ads.redexgen.X;

/**
 * Where an advertising-ID record (_9k) came from.
 */
public enum _9j {
    /** A system-property override of a test environment. */
    A03,
    /** The attribution content provider (_9o). */
    A04,
    /** The advertising-ID service of the device (_9s). */
    A05,
    /** Nothing known yet: the empty default record. */
    A06,
    /** Read back from the per-process store (_9l). */
    A08
}

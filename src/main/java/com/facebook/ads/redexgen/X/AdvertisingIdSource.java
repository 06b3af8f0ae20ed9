package com.facebook.ads.redexgen.X;

/**
 * Where an advertising-ID record (AdvertisingIdInfo) came from.
 */
public enum AdvertisingIdSource {
    /** A system-property override of a test environment. */
    A03,
    /** The attribution content provider (AttributionProviderClient). */
    A04,
    /** The advertising-ID service of the device (GoogleAdvertisingIdFetcher). */
    A05,
    /** Nothing known yet: the empty default record. */
    A06,
    /** Read back from the per-process store (AdvertisingIdStore). */
    A08
}

package com.facebook.ads.redexgen.X;

/**
 * One row of the attribution provider query (AttributionProviderClient): advertising id, attribution id and the
 * limit-tracking flag; all empty when the provider gave nothing.
 */
public final class AttributionQueryResult {
    public final String A00;
    public final String A01;
    public final boolean A02;

    public AttributionQueryResult(String advertisingId, String attributionId, boolean limitAdTracking) {
        this.A00 = advertisingId;
        this.A01 = attributionId;
        this.A02 = limitAdTracking;
    }
}

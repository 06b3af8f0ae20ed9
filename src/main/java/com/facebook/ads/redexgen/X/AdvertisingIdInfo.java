package com.facebook.ads.redexgen.X;

/**
 * Advertising-ID record: the id, whether the user limits ad tracking, where it came from and when
 * it was fetched (ms since the epoch, -1 if unknown).
 */
public final class AdvertisingIdInfo {
    public final String A00;
    public final boolean A01;
    public final AdvertisingIdSource A02;
    public final long A03;

    public AdvertisingIdInfo(String id, boolean limitAdTracking, AdvertisingIdSource source) {
        this(id, limitAdTracking, source, System.currentTimeMillis());
    }

    public AdvertisingIdInfo(String id, boolean limitAdTracking, AdvertisingIdSource source, long fetchTime) {
        this.A00 = id;
        this.A01 = limitAdTracking;
        this.A02 = source;
        this.A03 = fetchTime;
    }

    /**
     * The empty record: no id, tracking not limited, never fetched.
     */
    public static AdvertisingIdInfo A00() {
        return new AdvertisingIdInfo("", false, AdvertisingIdSource.A06, -1L);
    }

    public final long A01() {
        return this.A03;
    }

    public final String A03() {
        return this.A00;
    }

    public final boolean A04() {
        return this.A01;
    }

    public final AdvertisingIdSource getSource() {
        return this.A02;
    }
}

package com.facebook.ads.redexgen.core;

/**
 * The Annex B start code put before each NAL unit.
 */
public final class NalStartCode {
    public static final byte[] START_CODE = {0, 0, 0, 1};

    private NalStartCode() {
    }
}

package com.facebook.ads.redexgen.core;

/**
 * Why a collector gave no value: the kind an error signal carries. A04 is a device whose API
 * level is too low for the value; UNAVAILABLE a missing system service, intent or value.
 */
public enum SensorType {
    EXCEPTION(1),
    MISSING_COLLECTOR(2),
    UNAVAILABLE(3),
    A04(4);

    private final int code;

    SensorType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}

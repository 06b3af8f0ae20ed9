package com.facebook.ads.redexgen.core;

/**
 * Connection class of the device as NetworkTypeResolver finds it. code is the number sent with
 * request parameters.
 */
public enum NetworkType {
    UNKNOWN(0),
    NOT_CONNECTED(-1),
    NON_MOBILE(1),
    MOBILE_2G(2),
    MOBILE_3G(3),
    MOBILE_4G(4);

    public final int code;

    NetworkType(int code) {
        this.code = code;
    }
}

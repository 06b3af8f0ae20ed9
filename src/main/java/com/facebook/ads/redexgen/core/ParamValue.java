package com.facebook.ads.redexgen.core;

/**
 * A parameter with its value as text.
 */
public final class ParamValue {
    public final Param param;
    public final String value;

    public ParamValue(Param param, String value) {
        this.param = param;
        this.value = value;
    }
}

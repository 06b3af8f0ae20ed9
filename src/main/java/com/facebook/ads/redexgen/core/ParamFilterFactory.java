package com.facebook.ads.redexgen.core;

/**
 * The filter of the full environment payload (getSignedPayload): it keeps every parameter.
 */
public final class ParamFilterFactory {
    private static final ParamFilter ALL = new ParamFilter() {
        @Override
        public boolean accepts(String key) {
            return true;
        }
    };

    private ParamFilterFactory() {
    }

    public static ParamFilter getParamValue() {
        return ALL;
    }
}

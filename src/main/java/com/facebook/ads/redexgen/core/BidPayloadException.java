package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdErrorType;

/**
 * A bid payload that cannot be read or does not fit the ad request; its error type is the error
 * the load fails with.
 */
public final class BidPayloadException extends Exception {
    private static final long serialVersionUID = 1L;

    private final AdErrorType adErrorType;

    public BidPayloadException(AdErrorType adErrorType, String message) {
        super(message);
        this.adErrorType = adErrorType;
    }

    public BidPayloadException(AdErrorType adErrorType, String message, Throwable cause) {
        super(message, cause);
        this.adErrorType = adErrorType;
    }

    public AdErrorType getAdErrorType() {
        return this.adErrorType;
    }
}

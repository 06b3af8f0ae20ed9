package com.facebook.ads;

import com.facebook.ads.internal.protocol.AdErrorType;

/**
 * Error an app's ad listener receives: a numeric code and a message. Codes that also name an
 * internal error kind (AdErrorType) are the same number there.
 */
public final class AdError {
    public static final AdError INTERNAL_ERROR = new AdError(
        AdErrorType.INTERNAL_ERROR.getErrorCode(), AdErrorType.INTERNAL_ERROR.getDefaultErrorMessage());
    public static final AdError CACHE_ERROR = new AdError(
        AdErrorType.CACHE_FAILURE_ERROR.getErrorCode(), AdErrorType.CACHE_FAILURE_ERROR.getDefaultErrorMessage());
    // Wrong use by the app, reported straight to its listener; no internal kind carries it.
    public static final AdError SHOW_CALLED_BEFORE_LOAD_ERROR = new AdError(7004, "Show called before the ad was loaded");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * An internal error with its own code, e.g. 2004 for a failed adapter load.
     */
    public static AdError internalError(int errorCode) {
        return new AdError(errorCode, INTERNAL_ERROR.getErrorMessage());
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}

package com.facebook.ads.internal.protocol;

import android.support.annotation.Nullable;

/**
 * Catalogue of ad errors: each kind has a numeric code (the one the ad server sends and the app
 * sees in AdError), a default message, and whether it is an error an app is meant to act on.
 * Codes: 1000s loading and fill, 2000s SDK and bidding failures, 7000s wrong use of an ad object.
 * 2004 is left out: it is the code of the internal error that adapters report for a failed load.
 */
public enum AdErrorType {
    NETWORK_ERROR(1000, "Network error", true),
    NO_FILL(1001, "No fill", true),
    LOAD_TOO_FREQUENTLY(1002, "Ad was loaded too frequently", true),
    ERROR_MESSAGE(1010, "Error reported by the ad server", true),
    NO_AD_PLACEMENT(1011, "No ad placement in the response", false),
    UNKNOWN_RESPONSE(1012, "Unknown response from the ad server", false),
    PARSER_FAILURE(1013, "Failed to parse the ad server response", false),
    INTERNAL_ERROR(2001, "Internal error", true),
    CACHE_FAILURE_ERROR(2002, "Failed to cache the ad media", true),
    BID_PAYLOAD_ERROR(2010, "Invalid bid payload", true),
    BID_IMPRESSION_MISMATCH(2011, "Bid payload does not match this ad request", true),
    LOAD_CALLED_WHILE_SHOWING_AD(7001, "Load called while the ad is showing", true),
    NATIVE_AD_IS_NOT_LOADED(7002, "Native ad is not loaded", true),
    INTERSTITIAL_CONTROLLER_IS_NULL(7003, "Interstitial controller is missing", false);

    private final int errorCode;
    private final String defaultErrorMessage;
    private final boolean publicError;

    AdErrorType(int errorCode, String defaultErrorMessage, boolean publicError) {
        this.errorCode = errorCode;
        this.defaultErrorMessage = defaultErrorMessage;
        this.publicError = publicError;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getDefaultErrorMessage() {
        return this.defaultErrorMessage;
    }

    public boolean isPublicError() {
        return this.publicError;
    }

    /**
     * The kind with the given code, or the fallback when no kind has it.
     */
    public static AdErrorType adErrorTypeFromCode(int errorCode, @Nullable AdErrorType fallback) {
        for (AdErrorType type : values()) {
            if (type.errorCode == errorCode) {
                return type;
            }
        }
        return fallback;
    }
}

package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * An error the ad server reported: its message and code (an AdErrorType code), and the waterfall
 * of the answer when it still carried a placement.
 */
public final class ErrorResult extends ParseResult {
    @Nullable
    private final String errorMessage;
    private final int errorCode;

    public ErrorResult(@Nullable String errorMessage, int errorCode, @Nullable AdWaterfall waterfall) {
        super(ParseStatus.ERROR, waterfall, null);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    @Nullable
    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}

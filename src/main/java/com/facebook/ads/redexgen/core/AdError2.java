package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.protocol.AdErrorType;

/**
 * Ad error as it travels inside the SDK: its kind (AdErrorType) and a message.
 */
public final class AdError2 {
    private final AdErrorType adError;
    @Nullable
    private final String errorMessage;

    public AdError2(AdErrorType adError, @Nullable String errorMessage) {
        this.adError = adError;
        this.errorMessage = errorMessage;
    }

    /**
     * From an app-facing code and message; a code no kind has becomes INTERNAL_ERROR, keeping the
     * message.
     */
    public AdError2(int errorCode, @Nullable String errorMessage) {
        this(AdErrorType.adErrorTypeFromCode(errorCode, AdErrorType.INTERNAL_ERROR), errorMessage);
    }

    /**
     * An empty or null message is replaced by the kind's default message.
     */
    public static AdError2 create(AdErrorType adError, @Nullable String errorMessage) {
        return new AdError2(adError, TextUtils.isEmpty(errorMessage) ? adError.getDefaultErrorMessage() : errorMessage);
    }

    public AdErrorType getAdError() {
        return this.adError;
    }

    @Nullable
    public String getErrorMessage() {
        return this.errorMessage;
    }
}

package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.core.CacheEntry;

/**
 * A failed request. It keeps the response when the server answered before the failure, and null
 * when no answer came.
 */
public final class NetworkRequestException extends Exception {
    @Nullable
    public final CacheEntry A01;

    public NetworkRequestException(Throwable cause, @Nullable CacheEntry response) {
        super(cause);
        this.A01 = response;
    }

    @Nullable
    public final CacheEntry A00() {
        return this.A01;
    }
}

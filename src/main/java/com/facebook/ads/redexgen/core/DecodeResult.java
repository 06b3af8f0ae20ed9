package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * Outcome of a disk-cache load: whether it succeeded and the decoded value (a bitmap or a local
 * file path), which may be null.
 */
public final class DecodeResult<T> {
    private final boolean success;
    @Nullable
    private final T value;

    /**
     * What made a failed load fail, when known.
     */
    @Nullable
    public final Throwable error;

    public DecodeResult(boolean success, @Nullable T value) {
        this(success, value, null);
    }

    public DecodeResult(boolean success, @Nullable T value, @Nullable Throwable error) {
        this.success = success;
        this.value = value;
        this.error = error;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Nullable
    public T getValue() {
        return this.value;
    }
}

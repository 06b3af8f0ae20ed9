package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * A typed request parameter: its key, and wrap turning a value of type T into the parameter's
 * text.
 */
public abstract class Param<T> {
    public final String key;

    public Param(String key) {
        this.key = key;
    }

    public abstract ParamValue wrap(@Nullable T value);
}

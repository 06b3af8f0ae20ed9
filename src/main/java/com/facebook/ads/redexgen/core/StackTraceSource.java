package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * A code line with the lines around it, as read by StackTraceUtil.hasMarker.
 */
public interface StackTraceSource {
    // Null when there is no line at all.
    @Nullable
    String getLine();

    Iterable<String> getLinesBefore();

    Iterable<String> getLinesAfter();
}

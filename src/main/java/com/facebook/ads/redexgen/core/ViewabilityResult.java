package com.facebook.ads.redexgen.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Result of one visibility check: the status, the fraction of the view left uncovered (0 when the
 * check stopped before measuring it) and extra log params (the window state).
 */
public final class ViewabilityResult {
    private final ViewabilityStatus status;
    private final float visibleFraction;
    private final Map<String, String> extraParams;

    public ViewabilityResult(ViewabilityStatus status) {
        this(status, 0.0f);
    }

    public ViewabilityResult(ViewabilityStatus status, float visibleFraction) {
        this(status, visibleFraction, null);
    }

    public ViewabilityResult(ViewabilityStatus status, float visibleFraction, Map<String, String> extraParams) {
        this.status = status;
        this.visibleFraction = visibleFraction;
        this.extraParams = extraParams != null ? new HashMap<>(extraParams) : Collections.<String, String>emptyMap();
    }

    public int getStatusOrdinal() {
        return this.status.ordinal();
    }

    public float getVisibleFraction() {
        return this.visibleFraction;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }
}

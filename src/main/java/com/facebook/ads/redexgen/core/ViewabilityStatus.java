package com.facebook.ads.redexgen.core;

/**
 * Verdict of one visibility check of ImpressionTracker. The ordinal is what the logs carry, so the
 * order is fixed.
 */
public enum ViewabilityStatus {
    UNCHECKED,
    VIEW_NULL,
    VIEW_NOT_SHOWN,
    WINDOW_NOT_VISIBLE,
    VIEW_TRANSPARENT,
    VIEW_NOT_MEASURED,
    NOT_VISIBLE_ON_SCREEN,
    INSUFFICIENT_AREA,
    HORIZONTALLY_CLIPPED,
    TOP_CLIPPED,
    BOTTOM_CLIPPED,
    DEVICE_INACTIVE,
    WINDOW_STATE_BLOCKED,
    WINDOW_STATE_FLAGGED,
    VIEWABLE
}

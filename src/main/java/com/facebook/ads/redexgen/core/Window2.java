/*
 * A mutable holder whose ten public fields describe one window. set overwrites all of them in one
 * call and returns the same instance, so a caller can refill an existing object and use the result
 * directly.
 */
package com.facebook.ads.redexgen.core;

/**
 * One window of a Timeline. Filled in place by set so one instance can be reused.
 */
public final class Window2 {
    public Object tag;
    public long presentationStartTimeMs;
    public long windowStartTimeMs;
    public boolean isSeekable;
    public boolean isDynamic;
    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public long positionInFirstPeriodUs;

    /**
     * Every field is assigned and stored as given, so nothing from an earlier fill survives. No
     * unit conversion happens between the millisecond and microsecond fields.
     */
    public Window2 set(Object tag, long presentationStartTimeMs, long windowStartTimeMs, boolean isSeekable,
            boolean isDynamic, long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex,
            long positionInFirstPeriodUs) {
        this.tag = tag;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstPeriodIndex = firstPeriodIndex;
        this.lastPeriodIndex = lastPeriodIndex;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        return this;
    }
}

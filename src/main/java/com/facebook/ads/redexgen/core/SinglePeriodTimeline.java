/*
 * A timeline with one window and one period, built from fixed timing values. getWindow and
 * getPeriod accept only index 0 and fill caller-supplied Window2 and Period objects. The period
 * uid is the shared PERIOD_UID sentinel, which getIndexOfPeriod matches. The value
 * -9223372036854775807L serves as the unset time marker.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

public final class SinglePeriodTimeline extends Timeline {
    public static final Object PERIOD_UID = new Object();
    public final long defaultPositionUs;
    public final long durationUs;
    public final boolean isDynamic;
    public final boolean isSeekable;
    public final long positionInFirstPeriodUs;
    public final long presentationStartTimeMs;
    @Nullable
    public final Object tag;
    public final long windowOffsetUs;
    public final long windowStartTimeMs;

    public SinglePeriodTimeline(long j, long j2, long j3, long j4, long j5, long j6, boolean z, boolean z2, @Nullable Object obj) {
        this.presentationStartTimeMs = j;
        this.windowStartTimeMs = j2;
        this.positionInFirstPeriodUs = j3;
        this.durationUs = j4;
        this.defaultPositionUs = j5;
        this.windowOffsetUs = j6;
        this.isSeekable = z;
        this.isDynamic = z2;
        this.tag = obj;
    }

    public SinglePeriodTimeline(long j, long j2, long j3, long j4, boolean z, boolean z2, @Nullable Object obj) {
        // Leaves presentation and window start times unset.
        this(-9223372036854775807L, -9223372036854775807L, j, j2, j3, j4, z, z2, obj);
    }

    public SinglePeriodTimeline(long j, boolean z, boolean z2, @Nullable Object obj) {
        // Uses j as both positionInFirstPeriodUs and durationUs, with defaultPositionUs and
        // windowOffsetUs at zero.
        this(j, j, 0, 0, z, z2, obj);
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final Window2 getWindow(int windowIndex, Window2 window, boolean setIds, long defaultPositionProjectionUs) {
        // A single window exists, so any index other than 0 is rejected.
        Assertions.checkIndex(windowIndex, 0, 1);
        // The tag is only exposed when ids are requested.
        Object windowTag = setIds ? this.tag : null;
        long windowDefaultPositionUs = this.windowOffsetUs;
        // Projects the default position forward for dynamic windows; an unknown duration makes it unset.
        if (this.isDynamic && defaultPositionProjectionUs != 0) {
            if (this.durationUs == -9223372036854775807L) {
                windowDefaultPositionUs = -9223372036854775807L;
            } else {
                windowDefaultPositionUs += defaultPositionProjectionUs;
                if (windowDefaultPositionUs > this.durationUs) {
                    windowDefaultPositionUs = -9223372036854775807L;
                }
            }
        }
        return window.set(windowTag, this.presentationStartTimeMs, this.windowStartTimeMs, this.isSeekable, this.isDynamic, windowDefaultPositionUs, this.durationUs, 0, 0, this.defaultPositionUs);
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        Assertions.checkIndex(periodIndex, 0, 1);
        // The period's window offset is the negated defaultPositionUs.
        return period.set(null, setIds ? PERIOD_UID : null, 0, this.positionInFirstPeriodUs, -this.defaultPositionUs);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Any other uid, including null, gives -1.
        return PERIOD_UID.equals(uid) ? 0 : -1;
    }
}

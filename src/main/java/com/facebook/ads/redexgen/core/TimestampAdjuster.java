package com.facebook.ads.redexgen.core;

/**
 * Offsets media timestamps so the first sample lands on a given time, and turns 33-bit 90 kHz
 * presentation timestamps into microseconds across wrap-arounds.
 */
public final class TimestampAdjuster {
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

    private final long firstSampleTimestampUs;
    private long timestampOffsetUs;
    private volatile long lastSampleTimestampUs = TIME_UNSET;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    /**
     * The offset added to sample times, or unset until the first sample was adjusted.
     */
    public long getTimestampOffsetUs() {
        return this.lastSampleTimestampUs == TIME_UNSET ? TIME_UNSET : this.timestampOffsetUs;
    }

    /**
     * The first call fixes the offset so that timeUs maps to the first sample time.
     */
    public long adjustSampleTimestamp(long timeUs) {
        if (timeUs == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (this.lastSampleTimestampUs == TIME_UNSET) {
            this.timestampOffsetUs = this.firstSampleTimestampUs - timeUs;
        }
        this.lastSampleTimestampUs = timeUs;
        return timeUs + this.timestampOffsetUs;
    }

    /**
     * Adjusts a 90 kHz timestamp, picking the wrap-around closest to the last sample.
     */
    public long adjustTsTimestamp(long pts90Khz) {
        if (pts90Khz == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (this.lastSampleTimestampUs != TIME_UNSET) {
            long lastPts = this.lastSampleTimestampUs * 90000L / 1000000L;
            long closestWrapCount = (lastPts + MAX_PTS_PLUS_ONE / 2) / MAX_PTS_PLUS_ONE;
            long ptsWrapBelow = pts90Khz + MAX_PTS_PLUS_ONE * (closestWrapCount - 1);
            long ptsWrapAbove = pts90Khz + MAX_PTS_PLUS_ONE * closestWrapCount;
            pts90Khz = Math.abs(ptsWrapBelow - lastPts) < Math.abs(ptsWrapAbove - lastPts)
                    ? ptsWrapBelow : ptsWrapAbove;
        }
        return adjustSampleTimestamp(pts90Khz * 1000000L / 90000L);
    }
}

package com.facebook.ads.internal.exoplayer2.metadata.scte35;

import com.facebook.ads.redexgen.core.ByteReader;
import com.facebook.ads.redexgen.core.TimestampAdjuster;

/**
 * The time_signal command: a splice time and the playback position it maps to.
 */
public final class TimeSignalCommand extends SpliceCommand {
    private static final long TIME_UNSET = -9223372036854775807L;

    public final long ptsTime;
    public final long playbackPositionUs;

    public TimeSignalCommand(long ptsTime, long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }

    public static TimeSignalCommand A02(ByteReader sectionData, long ptsAdjustment,
            TimestampAdjuster timestampAdjuster) {
        long ptsTime = A01(sectionData, ptsAdjustment);
        return new TimeSignalCommand(ptsTime, timestampAdjuster.adjustTsTimestamp(ptsTime));
    }

    /**
     * Reads a splice_time(): a flag byte, and when the time is specified a 33-bit 90 kHz time,
     * moved by the section's pts adjustment. Unset when the flag is clear.
     */
    static long A01(ByteReader sectionData, long ptsAdjustment) {
        long firstByte = sectionData.readUnsignedByte();
        long ptsTime = TIME_UNSET;
        if ((firstByte & 0x80) != 0) {
            ptsTime = ((firstByte & 0x01) << 32) | sectionData.readUnsignedInt();
            ptsTime += ptsAdjustment;
            ptsTime &= 0x1FFFFFFFFL;
        }
        return ptsTime;
    }
}

/*
 * Parses the body of an SCTE-35 splice_insert command into an immutable value. A01 reads the
 * fields in wire order and leaves them at their defaults when the event is cancelled. It reads
 * 33-bit splice times through TimeSignalCommand.A01, which applies the section's pts adjustment,
 * and maps each time to a playback position through the timestamp adjuster. ComponentSplice holds
 * one component's tag and times when the splice applies per component rather than to the whole
 * program.
 */
package com.facebook.ads.internal.exoplayer2.metadata.scte35;

import com.facebook.ads.redexgen.core.ByteReader;
import com.facebook.ads.redexgen.core.TimestampAdjuster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The splice_insert command: one splice event, with its times as 90 kHz values and as playback
 * positions.
 */
public final class SpliceInsertCommand extends SpliceCommand {
    /**
     * Marks a splice time or break duration that the section does not carry.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final long spliceEventId;
    public final boolean spliceEventCancelIndicator;
    public final boolean outOfNetworkIndicator;
    public final boolean programSpliceFlag;
    public final boolean spliceImmediateFlag;
    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    public final List<ComponentSplice> componentSpliceList;
    public final boolean autoReturn;
    public final long breakDurationUs;
    public final int uniqueProgramId;
    public final int availNum;
    public final int availsExpected;

    /**
     * The splice time of one component.
     */
    public static final class ComponentSplice {
        public final int componentTag;
        public final long componentSplicePts;
        public final long componentSplicePlaybackPositionUs;

        ComponentSplice(int componentTag, long componentSplicePts, long componentSplicePlaybackPositionUs) {
            this.componentTag = componentTag;
            this.componentSplicePts = componentSplicePts;
            this.componentSplicePlaybackPositionUs = componentSplicePlaybackPositionUs;
        }
    }

    private SpliceInsertCommand(long spliceEventId, boolean spliceEventCancelIndicator,
            boolean outOfNetworkIndicator, boolean programSpliceFlag, boolean spliceImmediateFlag,
            long programSplicePts, long programSplicePlaybackPositionUs,
            List<ComponentSplice> componentSpliceList, boolean autoReturn, long breakDurationUs,
            int uniqueProgramId, int availNum, int availsExpected) {
        this.spliceEventId = spliceEventId;
        this.spliceEventCancelIndicator = spliceEventCancelIndicator;
        this.outOfNetworkIndicator = outOfNetworkIndicator;
        this.programSpliceFlag = programSpliceFlag;
        this.spliceImmediateFlag = spliceImmediateFlag;
        this.programSplicePts = programSplicePts;
        this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
        // Callers cannot add or remove splices through the wrapper, but it is a view of the list
        // passed in, not a copy.
        this.componentSpliceList = Collections.unmodifiableList(componentSpliceList);
        this.autoReturn = autoReturn;
        this.breakDurationUs = breakDurationUs;
        this.uniqueProgramId = uniqueProgramId;
        this.availNum = availNum;
        this.availsExpected = availsExpected;
    }

    /**
     * Reads the command body. A cancelled event carries only its id; splice times are read unless
     * the splice is immediate, and mapped to playback positions through the adjuster.
     */
    public static SpliceInsertCommand A01(ByteReader sectionData, long ptsAdjustment,
            TimestampAdjuster timestampAdjuster) {
        long spliceEventId = sectionData.readUnsignedInt();
        // Only the top bit of this byte is used. The other seven bits are skipped.
        boolean spliceEventCancelIndicator = (sectionData.readUnsignedByte() & 0x80) != 0;
        boolean outOfNetworkIndicator = false;
        boolean programSpliceFlag = false;
        boolean spliceImmediateFlag = false;
        long programSplicePts = TIME_UNSET;
        List<ComponentSplice> componentSplices = Collections.emptyList();
        int uniqueProgramId = 0;
        int availNum = 0;
        int availsExpected = 0;
        boolean autoReturn = false;
        long breakDurationUs = TIME_UNSET;
        // For a cancelled event nothing more is read: the command keeps the defaults above, and
        // the reader stops right after the cancel byte.
        if (!spliceEventCancelIndicator) {
            int headerByte = sectionData.readUnsignedByte();
            outOfNetworkIndicator = (headerByte & 0x80) != 0;
            programSpliceFlag = (headerByte & 0x40) != 0;
            boolean durationFlag = (headerByte & 0x20) != 0;
            spliceImmediateFlag = (headerByte & 0x10) != 0;
            // An immediate splice carries no splice_time, so a program-wide time is read only when
            // the splice is not immediate.
            if (programSpliceFlag && !spliceImmediateFlag) {
                programSplicePts = TimeSignalCommand.A01(sectionData, ptsAdjustment);
            }
            // Component mode reads a count byte, then for each component a tag byte and, unless
            // the splice is immediate, a splice_time. A count of 0 gives an empty list.
            if (!programSpliceFlag) {
                int componentCount = sectionData.readUnsignedByte();
                componentSplices = new ArrayList<>(componentCount);
                for (int i = 0; i < componentCount; i++) {
                    int componentTag = sectionData.readUnsignedByte();
                    long componentSplicePts = TIME_UNSET;
                    if (!spliceImmediateFlag) {
                        componentSplicePts = TimeSignalCommand.A01(sectionData, ptsAdjustment);
                    }
                    // For immediate splices componentSplicePts stays TIME_UNSET, and that value
                    // still goes through adjustTsTimestamp.
                    componentSplices.add(new ComponentSplice(componentTag, componentSplicePts,
                            timestampAdjuster.adjustTsTimestamp(componentSplicePts)));
                }
            }
            if (durationFlag) {
                long firstByte = sectionData.readUnsignedByte();
                autoReturn = (firstByte & 0x80) != 0;
                // Builds a 33-bit duration in 90 kHz ticks: the low bit of the first byte is bit
                // 32, and the next four bytes are bits 0-31. Multiplying before dividing keeps
                // precision, and even the largest value times 1000 fits in a long. For example,
                // 2,700,000 ticks * 1000 / 90 = 30,000,000 us, which is 30 s.
                long breakDuration90Khz = ((firstByte & 0x01) << 32) | sectionData.readUnsignedInt();
                breakDurationUs = breakDuration90Khz * 1000 / 90;
            }
            // These three fields follow in every command that is not cancelled, after the optional
            // duration.
            uniqueProgramId = sectionData.readUnsignedShort();
            availNum = sectionData.readUnsignedByte();
            availsExpected = sectionData.readUnsignedByte();
        }
        // programSplicePts goes through the adjuster even when it is still TIME_UNSET, which
        // happens in component mode, for immediate splices and for cancelled events.
        return new SpliceInsertCommand(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator,
                programSpliceFlag, spliceImmediateFlag, programSplicePts,
                timestampAdjuster.adjustTsTimestamp(programSplicePts), componentSplices, autoReturn,
                breakDurationUs, uniqueProgramId, availNum, availsExpected);
    }
}

package com.facebook.ads.internal.exoplayer2.metadata.scte35;

import com.facebook.ads.redexgen.core.ByteReader;
import com.facebook.ads.redexgen.core.SpliceInsertInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The splice_schedule command: a list of splice events at UTC times.
 */
public final class SpliceScheduleCommand extends SpliceCommand {
    public final List<SpliceInsertInfo> events;

    public SpliceScheduleCommand(List<SpliceInsertInfo> events) {
        this.events = Collections.unmodifiableList(events);
    }

    /**
     * Reads the splice count and then each event from the command body.
     */
    public static SpliceScheduleCommand A01(ByteReader sectionData) {
        int spliceCount = sectionData.readUnsignedByte();
        List<SpliceInsertInfo> events = new ArrayList<>(spliceCount);
        for (int i = 0; i < spliceCount; i++) {
            events.add(SpliceInsertInfo.parseEvent(sectionData));
        }
        return new SpliceScheduleCommand(events);
    }
}

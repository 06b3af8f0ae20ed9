/*
 * Holds the fields of one splice insert event and moves them between two forms: raw section bytes
 * read by parse, and an Android Parcel written by writeToParcelInternal and read back by the
 * Parcel constructor. The Parcel read and write must visit the fields in exactly the same order.
 * Booleans are stored as single bytes 1 or 0, and the component list as a count followed by each
 * component. Every instance exposes its components through an unmodifiable list.
 */
package com.facebook.ads.redexgen.core;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceInsertInfo {

    /**
     * The unique splice event identifier.
     */
    public final long spliceEventId;

    /**
     * Whether this splice event should be immediately cancelled.
     */
    public final boolean spliceEventCancelIndicator;

    /**
     * Whether the splice event is an 'out of network' indicator.
     */
    public final boolean outOfNetworkIndicator;

    /**
     * Whether the splice event is a program splice (as opposed to a component splice).
     */
    public final boolean programSpliceFlag;

    /**
     * Components for which the splice event applies. Always empty if {@link #programSpliceFlag} is
     * {@code true}.
     */
    public final List<SpliceComponent> components;

    /**
     * The splice time read for program splices, or {@code -9223372036854775807L} if not present.
     */
    public final long spliceTimeUs;

    /**
     * Whether this is a "auto return" splice event.
     */
    public final boolean breakAutoReturn;

    /**
     * The duration of the splice break in microseconds, or {@code -9223372036854775807L} if not
     * present.
     */
    public final long breakDurationUs;

    /**
     * Value to uniquely identify a program.
     */
    public final int uniqueProgramId;

    /**
     * Identification for the availability within one expected occurrence of the value of
     * {@link #uniqueProgramId}.
     */
    public final int availNum;

    /**
     * Expected count for the availability.
     */
    public final int availsExpected;

    /**
     * Takes every field as given; components must be non-null because it is wrapped at once.
     */
    public SpliceInsertInfo(long spliceEventId, boolean spliceEventCancelIndicator,
                             boolean outOfNetworkIndicator, boolean programSpliceFlag, List<SpliceComponent> components,
                             long spliceTimeUs, boolean breakAutoReturn, long breakDurationUs, int uniqueProgramId,
                             int availNum, int availsExpected) {
        this.spliceEventId = spliceEventId;
        this.spliceEventCancelIndicator = spliceEventCancelIndicator;
        this.outOfNetworkIndicator = outOfNetworkIndicator;
        this.programSpliceFlag = programSpliceFlag;
        // Collections.unmodifiableList returns a read-only view, so later changes to the caller's
        // list would still show through.
        this.components = Collections.unmodifiableList(components);
        this.spliceTimeUs = spliceTimeUs;
        this.breakAutoReturn = breakAutoReturn;
        this.breakDurationUs = breakDurationUs;
        this.uniqueProgramId = uniqueProgramId;
        this.availNum = availNum;
        this.availsExpected = availsExpected;
    }

    /**
     * Reads fields in the order writeToParcelInternal writes them; a change to one side must be
     * mirrored in the other, or every later field is misread.
     */
    public SpliceInsertInfo(Parcel in) {
  spliceEventId = in.readLong();
  // A boolean is true only for a byte of exactly 1.
  spliceEventCancelIndicator = in.readByte() == 1;
  outOfNetworkIndicator = in.readByte() == 1;
  programSpliceFlag = in.readByte() == 1;
  // The component count comes first, then each component is rebuilt by
  // SpliceComponent.createFromParcel.
  int componentsSize = in.readInt();
  List<SpliceComponent> components = new ArrayList<>(componentsSize);
  for (int i = 0; i < componentsSize; i++) {
      components.add(SpliceComponent.createFromParcel(in));
  }
  this.components = Collections.unmodifiableList(components);
  spliceTimeUs = in.readLong();
  breakAutoReturn = in.readByte() == 1;
  breakDurationUs = in.readLong();
  uniqueProgramId = in.readInt();
  availNum = in.readInt();
  availsExpected = in.readInt();
    }

    /**
     * Static entry for rebuilding an instance from a Parcel; readFromParcel below does the same.
     */
    public static SpliceInsertInfo createFromParcel(Parcel in) {
        return new SpliceInsertInfo(in);
    }

    public static SpliceInsertInfo readFromParcel(Parcel in) {
        return createFromParcel(in);
    }

    /**
     * Parses a splice event from the given section data.
     */
    public static SpliceInsertInfo parse(ByteReader inputBuffer) {
        // The event id is four bytes read unsigned into a long, so values above Integer.MAX_VALUE
        // stay positive.
        long spliceEventId = inputBuffer.readUnsignedInt();
        // Only the top bit of this byte counts; the other seven are ignored.
        boolean spliceEventCancelIndicator = ((inputBuffer.readUnsignedByte() & 0x80) != 0);
        boolean outOfNetworkIndicator = false;
        boolean programSpliceFlag = false;
        // These defaults are what a cancelled event keeps, since the block below is skipped when
        // the cancel bit is set.
        long spliceTimeUs = -9223372036854775807L;
        List<SpliceComponent> components = new ArrayList<>();
        int uniqueProgramId = 0;
        int availNum = 0;
        int availsExpected = 0;
        boolean breakAutoReturn = false;
        long breakDurationUs = -9223372036854775807L;
        if (!spliceEventCancelIndicator) {
            // One flags byte: 0x80 is out of network, 0x40 is program splice and 0x20 means a
            // duration follows; the lower bits are ignored.
            int headerByte = inputBuffer.readUnsignedByte();
            outOfNetworkIndicator = (headerByte & 0x80) != 0;
            programSpliceFlag = (headerByte & 0x40) != 0;
            boolean durationFlag = (headerByte & 0x20) != 0;
            if (programSpliceFlag) {
                // Stored as the unsigned four-byte value just read, with no scaling applied.
                spliceTimeUs = inputBuffer.readUnsignedInt();
            }
            if (!programSpliceFlag) {
                // Each component takes one tag byte and four time bytes, so a count of 2 consumes
                // 1 + 2 × 5 = 11 bytes.
                int componentCount = inputBuffer.readUnsignedByte();
                components = new ArrayList<>(componentCount);
                for (int i = 0; i < componentCount; i++) {
                    int componentTag = inputBuffer.readUnsignedByte();
                    long componentSpliceTime = inputBuffer.readUnsignedInt();
                    components.add(new SpliceComponent(componentTag, componentSpliceTime, null));
                }
            }
            if (durationFlag) {
                // The top bit is the auto-return flag, and the lowest bit is bit 32 of the 33-bit
                // duration that the next four bytes complete.
                long firstByte = inputBuffer.readUnsignedByte();
                breakAutoReturn = ((firstByte & 0x80) != 0);
                // firstByte is a long, so shifting by 32 lands on bit 32; on an int the shift
                // count would wrap to 0. Example: 2,700,000 ticks become 2,700,000 × 1000 / 90 =
                // 30,000,000 µs. Multiplying before dividing keeps precision, and the largest
                // 33-bit value times 1000 still fits in a long.
                breakDurationUs = ((firstByte & 0x1) << 32) | inputBuffer.readUnsignedInt();
                // 90 kHz ticks to microseconds
                breakDurationUs = breakDurationUs * 1000 / 90;
            }
            // Two bytes of program id come first, then one byte each for availNum and
            // availsExpected; these are read for every event that is not cancelled.
            uniqueProgramId = inputBuffer.readUnsignedShort();
            availNum = inputBuffer.readUnsignedByte();
            availsExpected = inputBuffer.readUnsignedByte();
        }
        return new SpliceInsertInfo(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator, programSpliceFlag,
                components, spliceTimeUs, breakAutoReturn, breakDurationUs, uniqueProgramId, availNum,
                availsExpected);
    }

    public static SpliceInsertInfo parseEvent(ByteReader inputBuffer) {
        return parse(inputBuffer);
    }

    /**
     * Writes in exactly the order the Parcel constructor reads.
     */
    private void writeToParcelInternal(Parcel out) {
        out.writeLong(spliceEventId);
        out.writeByte((byte) (spliceEventCancelIndicator ? 1 : 0));
        out.writeByte((byte) (outOfNetworkIndicator ? 1 : 0));
        out.writeByte((byte) (programSpliceFlag ? 1 : 0));
        int componentsSize = components.size();
        out.writeInt(componentsSize);
        for (int i = 0; i < componentsSize; i++) {
            SpliceComponent.writeToParcel(components.get(i), out);
        }
        out.writeLong(spliceTimeUs);
        out.writeByte((byte) (breakAutoReturn ? 1 : 0));
        out.writeLong(breakDurationUs);
        out.writeInt(uniqueProgramId);
        out.writeInt(availNum);
        out.writeInt(availsExpected);
    }

    /**
     * Static entry that delegates to the private writer.
     */
    public static void writeToParcel(SpliceInsertInfo info, Parcel out) {
        info.writeToParcelInternal(out);
    }
}

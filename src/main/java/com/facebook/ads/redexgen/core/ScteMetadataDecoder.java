/*
 * Decodes one SCTE-35 splice information section into a Metadata object that holds at most one
 * splice command. A bit reader takes the PTS adjustment, the command length and the command type
 * from the fixed header. A byte reader over the same array is then moved past that header and
 * passed to the parser chosen by the type. The timestamp adjuster is kept across calls and rebuilt
 * only when the input's subsample offset no longer matches it.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.exoplayer2.metadata.Metadata;
import com.facebook.ads.internal.exoplayer2.metadata.scte35.PrivateCommand;
import com.facebook.ads.internal.exoplayer2.metadata.scte35.SpliceCommand;
import com.facebook.ads.internal.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.facebook.ads.internal.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.facebook.ads.internal.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.facebook.ads.internal.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;

public final class ScteMetadataDecoder implements MetadataDecoder {

  public final ByteReader sectionReader = new ByteReader();
  public final BitReader bitReader = new BitReader();
  public TimestampAdjuster timestampAdjuster;

  @Override
  public final Metadata decode(final DecoderInput inputBuffer) throws MetadataException {
    // The adjuster is rebuilt when it is absent or when the input's subsample offset differs from
    // its offset, so later calls with the same offset reuse it.
    if (timestampAdjuster == null
        || inputBuffer.subsampleOffsetUs != timestampAdjuster.getTimestampOffsetUs()) {
      timestampAdjuster = new TimestampAdjuster(((StreamDecoderInput) inputBuffer).timeUs);
      timestampAdjuster.adjustSampleTimestamp(((StreamDecoderInput) inputBuffer).timeUs - inputBuffer.subsampleOffsetUs);
    }

    final ByteBuffer buffer = inputBuffer.data;
    final byte[] data = buffer.array();
    final int size = buffer.limit();
    sectionReader.reset(data, size);

    bitReader.setData(data, size);
    // The 39 skipped bits plus the 33-bit adjustment end exactly at the start of byte 9.
    bitReader.skipBits(39);

    // 33-bit value read as 1 + 32 bits.
    final long ptsAdjustment =
        ((long) bitReader.readBits(1) << 32) | (bitReader.readBits(32) & 0xFFFFFFFFL);

    bitReader.skipBits(20);
    final int spliceCommandLength = bitReader.readBits(12);
    final int spliceCommandType = bitReader.readBits(8);

    SpliceCommand command = null;
    // The header is 39 + 33 + 20 + 12 + 8 = 112 bits, or 14 bytes, so this puts the byte reader on
    // the first byte of the command body.
    sectionReader.skipBytes(14);
    switch (spliceCommandType) {
      case 0:
        command = new SpliceNullCommand();
        break;
      case 4:
        command = SpliceScheduleCommand.A01(sectionReader);
        break;
      case 5:
        command = SpliceInsertCommand.A01(sectionReader, ptsAdjustment, timestampAdjuster);
        break;
      case 6:
        command = TimeSignalCommand.A02(sectionReader, ptsAdjustment, timestampAdjuster);
        break;
      case 255:
        command = PrivateCommand.A01(sectionReader, spliceCommandLength, ptsAdjustment);
        break;
      // An unknown command type leaves command null, which yields an empty Metadata instead of an
      // error.
      default:
        // Do nothing.
        break;
    }

    return command == null ? new Metadata() : new Metadata(command);
  }
}

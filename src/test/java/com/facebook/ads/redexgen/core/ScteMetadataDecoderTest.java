package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.internal.exoplayer2.metadata.Metadata;
import com.facebook.ads.internal.exoplayer2.metadata.scte35.SpliceInsertCommand;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An SCTE-35 splice_insert section is decoded into one command with its event fields, the splice
 * time mapped to a playback position and the break duration in microseconds.
 */
@RunWith(RobolectricTestRunner.class)
public class ScteMetadataDecoderTest {

    @Test
    public void decodesSpliceInsertSection() throws Exception {
        byte[] section = {
                (byte) 0xFC, 0x30, 0x25, // table_id, flags, section_length
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, // protocol, encryption, pts_adjustment = 0
                (byte) 0xFF, (byte) 0xFF, (byte) 0xF0, 0x14, // cw_index, tier, command length 20
                0x05, // splice_insert
                0x00, 0x00, 0x00, 0x01, // splice_event_id
                0x7F, // not cancelled
                (byte) 0xEF, // out of network, program splice, duration, not immediate
                (byte) 0xFE, 0x00, 0x01, 0x5F, (byte) 0x90, // splice_time: 90000 ticks
                (byte) 0xFE, 0x00, 0x29, 0x32, (byte) 0xE0, // auto return, 2700000 ticks
                0x00, 0x42, 0x01, 0x02}; // unique_program_id, avail_num, avails_expected

        Metadata metadata = new ScteMetadataDecoder().decode(new DecoderInput(ByteBuffer.wrap(section), 0, 0));

        assertEquals(1, metadata.length());
        assertTrue(metadata.get(0) instanceof SpliceInsertCommand);
        SpliceInsertCommand command = (SpliceInsertCommand) metadata.get(0);
        assertEquals(1L, command.spliceEventId);
        assertTrue(command.outOfNetworkIndicator);
        assertTrue(command.programSpliceFlag);
        assertEquals(90000L, command.programSplicePts);
        assertEquals(1000000L, command.programSplicePlaybackPositionUs);
        assertTrue(command.autoReturn);
        assertEquals(30000000L, command.breakDurationUs);
        assertEquals(0x42, command.uniqueProgramId);
        assertEquals(1, command.availNum);
        assertEquals(2, command.availsExpected);

        // A pts_adjustment with the top bit of its low 32 bits set is added as an unsigned value.
        section[5] = (byte) 0x80;
        command = (SpliceInsertCommand) new ScteMetadataDecoder().decode(new DecoderInput(ByteBuffer.wrap(section), 0, 0)).get(0);
        assertEquals(90000L + 0x80000000L, command.programSplicePts);
    }
}

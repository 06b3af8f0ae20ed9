package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A decoder configuration record is turned into its NAL units behind start codes, with the NAL
 * length size it declares.
 */
public class AvcConfigTest {

    @Test
    public void parsesNalUnitsBehindStartCodes() throws Exception {
        byte[] record = new byte[21 + 2 + 1 + 2 + 2 + 3];
        int p = 21;
        record[p++] = (byte) 0xFF; // length size minus one = 3
        record[p++] = 1; // one array
        record[p++] = 0x20; // array type
        record[p++] = 0;
        record[p++] = 1; // one NAL unit
        record[p++] = 0;
        record[p++] = 3; // of 3 bytes
        record[p++] = 0x40;
        record[p++] = 0x01;
        record[p] = 0x0C;
        ByteReader reader = new ByteReader();
        reader.reset(record, record.length);

        AvcConfig config = AvcConfig.parse(reader);

        assertEquals(4, config.nalUnitLengthSize);
        assertEquals(1, config.initializationData.size());
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x40, 0x01, 0x0C}, config.initializationData.get(0));
    }
}

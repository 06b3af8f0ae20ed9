/*
 * Parses a decoder configuration record from a ByteReader into codec setup data. After a fixed
 * 21-byte header it reads the NAL length-field size and a count of NAL unit arrays. parse walks
 * the arrays twice: first it totals the output size, then it rewinds and copies each NAL unit
 * behind a start code into one buffer. A read past the end of the data surfaces as
 * ArrayIndexOutOfBoundsException and is rethrown as a ParserException whose message comes from the
 * encoded string table.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AvcConfig {
    public static byte[] encodedStrings;
    /**
     * Null when the record holds no NAL units; otherwise a one-element list whose buffer holds
     * every NAL unit in record order, each behind a start code.
     */
    public final List<byte[]> initializationData;
    public final int nalUnitLengthSize;

    public AvcConfig(List<byte[]> list, int i) {
        this.initializationData = list;
        this.nalUnitLengthSize = i;
    }

    public static AvcConfig parse(ByteReader byteReader) throws ParserException {
        try {
            byteReader.skipBytes(21);
            // Only the low two bits hold the size minus one, so the result is always 1 to 4; for
            // example a byte of 0xFF gives 3 + 1 = 4.
            int nalUnitLengthSize = (byteReader.readUnsignedByte() & 3) + 1;
            int numberOfArrays = byteReader.readUnsignedByte();
            // Saved so the second pass can rewind and reread the same arrays once the buffer size
            // is known.
            int csdStartPosition = byteReader.getPosition();
            // For one array of two units with lengths 10 and 20, this ends at 14 + 24 = 38.
            int csdLength = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // Skips the one-byte array header; only the NAL unit count and the lengths are
                // used.
                byteReader.skipBytes(1);
                int numberOfNalUnits = byteReader.readUnsignedShort();
                for (int i2 = 0; i2 < numberOfNalUnits; i2++) {
                    int nalUnitLength = byteReader.readUnsignedShort();
                    // Each NAL unit is preceded by a 4-byte start code.
                    csdLength += nalUnitLength + 4;
                    byteReader.skipBytes(nalUnitLength);
                }
            }
            byteReader.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            for (int i4 = 0; i4 < numberOfArrays; i4++) {
                byteReader.skipBytes(1);
                int numberOfNalUnits = byteReader.readUnsignedShort();
                for (int i5 = 0; i5 < numberOfNalUnits; i5++) {
                    int nalUnitLength = byteReader.readUnsignedShort();
                    System.arraycopy(NalStartCode.START_CODE, 0, buffer, bufferPosition, NalStartCode.START_CODE.length);
                    int dataPosition = bufferPosition + NalStartCode.START_CODE.length;
                    // Copies straight from the reader's backing array at its current position, and
                    // the skip below then advances past those same bytes.
                    System.arraycopy(byteReader.data, byteReader.getPosition(), buffer, dataPosition, nalUnitLength);
                    bufferPosition = dataPosition + nalUnitLength;
                    byteReader.skipBytes(nalUnitLength);
                }
            }
            List list = csdLength == 0 ? null : Collections.singletonList(buffer);
            return new AvcConfig(list, nalUnitLengthSize);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException(decodeString(0, 25, 100), e);
        }
    }

    static {
        // Runs at class load, so the table is filled before parse can need its error message.
        initStrings();
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // XORs each byte of the slice with both the key and a fixed mask, then builds a String
            // with the platform default charset.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x5a);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{123, 76, 76, 81, 76, 30, 78, 95, 76, 77, 87, 80, 89, 30, 118, 123, 104, 125, 30, 93, 81,
                80, 88, 87, 89};
    }
}

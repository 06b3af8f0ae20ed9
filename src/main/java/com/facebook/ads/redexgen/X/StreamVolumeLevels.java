/*
 * Holds the minimum, current and maximum volume of one audio stream as a map value. ACu casts the
 * map key to Integer and nests the three levels under its string form, ACe estimates their size
 * and A7G compares all three numbers.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamVolumeLevels implements MapSignalValue {
    public static byte[] A03;
    public final int A02;
    public final int A00;
    public final int A01;

    /**
     * The key's decimal text becomes the entry name, so stream type 3 lands under "3", and
     * JSONObject.put replaces any entry already stored there.
     */
    private final JSONObject A01(Integer key, JSONObject json) throws JSONException {
        JSONObject volumes = new JSONObject();
        volumes.put(A00(4, 2, 17), this.A02);
        volumes.put(A00(0, 2, 114), this.A00);
        volumes.put(A00(2, 2, 104), this.A01);
        json.put(key.toString(), volumes);
        return json;
    }

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        // Each byte of the copied slice has key and 11 subtracted, with byte wraparound.
        byte[] table = A03;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            chunk[index] = (byte) ((chunk[index] - key) - 11);
        }
        return new String(chunk);
    }

    static {
        A02();
    }

    public static void A02() {
        A03 = new byte[]{-32, -14, -32, -44, -119, -123};
    }

    public StreamVolumeLevels(int minVolume, int streamVolume, int maxVolume) {
        this.A02 = minVolume;
        this.A00 = streamVolume;
        this.A01 = maxVolume;
    }

    @Override // com.facebook.ads.redexgen.X.MapSignalValue
    public final int ACe() {
        // Byte lengths of the three field names plus 12, the size of three 4-byte ints.
        return A00(4, 2, 17).getBytes().length + A00(0, 2, 114).getBytes().length + A00(2, 2, 104).getBytes().length
                + 12;
    }

    @Override // com.facebook.ads.redexgen.X.MapSignalValue
    public final JSONObject ACu(Object key, JSONObject json) throws JSONException {
        return A01((Integer) key, json);
    }

    @Override // com.facebook.ads.redexgen.X.MapSignalValue
    public final boolean A7G(Object other) {
        // Throws ClassCastException for another type and NullPointerException for null.
        StreamVolumeLevels that = (StreamVolumeLevels) other;
        return this.A01 == that.A01 && this.A00 == that.A00 && this.A02 == that.A02;
    }
}

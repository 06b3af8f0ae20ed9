/*
 * Immutable slot record holding a carousel position, a count and the AdData shown there.
 * buildParams turns the two ints into string values under keys decoded from a small static byte
 * table.
 */
package com.facebook.ads.redexgen.core;


import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class AdSlot {
    public static byte[] encodedStrings;
    public final int position;
    public final int count;
    public final AdData adData;

    static {
        initEncodedStrings();
    }

    public AdSlot(int position, int count, AdData adData) {
        this.position = position;
        this.count = count;
        this.adData = adData;
    }

    public final int getPosition() {
        return this.position;
    }

    public final AdData getAdData() {
        return this.adData;
    }

    public final Map<String, String> buildParams() {
        // A new map is built on each call, so separate calls never share or mutate one map.
        Map<String, String> dataModel = new HashMap<>();
        // String concatenation stores the int as decimal text, so position 3 is stored as "3".
        dataModel.put(decodeString(0, 7, 103), this.position + decodeString(7, 0, 29));
        dataModel.put(decodeString(7, 7, 121), this.count + decodeString(7, 0, 29));
        return dataModel;
    }

    // Decodes a slice of the encoded string table with the given key.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            // The subtraction happens in int and is narrowed to byte, so results wrap modulo 256;
            // key 103 removes 225 from each byte.
            bytes[index] = (byte) (bytes[index] - key - 122);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{68, 66, 83, 69, 74, 79, 69, 86, 84, 101, 87, 86, 97, 103};
    }
}

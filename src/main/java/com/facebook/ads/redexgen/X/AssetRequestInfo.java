/*
 * Holds the details of one asset request: a source name, three final detail strings, a final flag
 * and mutable fields (A05, A04, A01, A00, A02, A03) that start at defaults. Three constructors
 * fill them. One takes only a source name and sets every detail to the same decoded string, one
 * copies another record, and one takes every value. Strings come from a seven-byte table decoded
 * by A00.
 */
package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class AssetRequestInfo {
    public static byte[] A0B;
    public boolean A05;
    /**
     * Decodes a zero-length slice, so A04 starts as an empty string.
     */
    public String A04 = A00(0, 0, 55);
    /**
     * Starts at -1, as A00 does; A00 has no initializer and gets its -1 in each constructor.
     */
    public int A01 = -1;
    public int A00;
    public final String A09;
    public final String A08;
    public final String A06;
    public final String A07;
    @Nullable
    public Integer A02;
    public String A03;
    public final boolean A0A;

    public AssetRequestInfo(String sourceName) {
        this.A00 = -1;
        this.A09 = sourceName;
        this.A08 = A00(0, 7, 86);
        this.A06 = A00(0, 7, 86);
        this.A07 = A00(0, 7, 86);
        this.A02 = null;
        this.A03 = A00(0, 7, 86);
        this.A0A = false;
    }

    /**
     * Copies only the values the constructors take (A09 through A0A). A05, A04 and A01 return to
     * their defaults, and A00 is set to -1 instead of being copied.
     */
    public AssetRequestInfo(AssetRequestInfo other) {
        this.A00 = -1;
        this.A09 = other.A09;
        this.A08 = other.A08;
        this.A06 = other.A06;
        this.A07 = other.A07;
        this.A02 = other.A02;
        this.A03 = other.A03;
        this.A0A = other.A0A;
    }

    public AssetRequestInfo(String sourceName, String firstDetail, String secondDetail, String thirdDetail, String extraDetail, boolean flag) {
        this.A00 = -1;
        this.A09 = sourceName;
        this.A08 = firstDetail;
        this.A06 = secondDetail;
        this.A07 = thirdDetail;
        this.A02 = null;
        this.A03 = extraDetail;
        this.A0A = flag;
    }

    // Decodes a string from a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A0B, offset, offset + length);
        char state = 2;
        int index = 0;
        while (true) {
            switch (state) {
                case 2:
                    state = index < bytes.length ? (char) 3 : (char) 4;
                    break;
                case 3:
                    // Subtracts key and 57 from each byte of the copy, with byte wraparound.
                    bytes[index] = (byte) (bytes[index] - key - 57);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
                default:
                    state = 2;
                    break;
            }
        }
    }

    static {
        // Class initialisation finishes before any constructor runs, so the table already exists
        // when the A04 initializer and the constructors decode from it.
        A01();
    }

    public static void A01() {
        A0B = new byte[]{4, -3, -6, -3, -2, 6, -3};
    }
}

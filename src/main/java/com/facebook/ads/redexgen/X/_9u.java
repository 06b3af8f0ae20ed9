/*
 * Holds three strings, an int and two longs, and renders them as one line in toString.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class _9u {
    public static byte[] A06;
    public int A00;
    public long A01;
    public long A02;
    public String A03;
    public String A04;
    public String A05;

    public static void A01() {
        A06 = new byte[]{59, 123};
    }

    static {
        A01();
    }

    // Decodes a slice of the obfuscated string table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A06, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) ((bytes[index] ^ key) ^ 61);
        }
        return new String(bytes);
    }

    @Override
    public final synchronized String toString() {
        // Synchronized, so all fields are read under the instance lock. A05 comes first, then a
        // one-byte separator; A04 and A03 are joined with nothing between them; A00, A01 and A02
        // each follow a second one-byte separator. Null strings print as "null".
        return this.A05 + A00(0, 1, 40) + this.A04 + this.A03 + A00(1, 1, 102) + this.A00 + A00(1, 1, 102) + this.A01 + A00(1, 1, 102) + this.A02;
    }
}

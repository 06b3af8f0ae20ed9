/*
 * Holds one source string and seven long timings, all set once in the constructor, and turns them
 * into a string map. Each map key is a slice of the static byte table passed through A00. The
 * static initializer fills that table through A01, so the keys can always be decoded once the
 * class is loaded.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class PageLoadTimings {
    public static byte[] A08;
    public final long A00;
    public final long A01;
    public final long A02;
    public final long A03;
    public final long A04;
    public final long A05;
    public final long A06;
    public final String A07;

    /**
     * The arguments land in the fields out of order: first goes to A01, second to A03, third to
     * A04, fourth to A00, fifth to A05, sixth to A02 and seventh to A06.
     */
    public PageLoadTimings(String source, long first, long second, long third, long fourth, long fifth, long sixth, long seventh) {
        this.A07 = source;
        this.A01 = first;
        this.A03 = second;
        this.A04 = third;
        this.A00 = fourth;
        this.A05 = fifth;
        this.A02 = sixth;
        this.A06 = seventh;
    }

    /**
     * The trailing Sr argument is never read; this constructor only forwards to the first one.
     */
    public PageLoadTimings(String source, long first, long second, long third, long fourth, long fifth, long sixth, long seventh, Sr ignored) {
        this(source, first, second, third, fourth, fifth, sixth, seventh);
    }

    // Returns all values as strings under their decoded keys.
    public final Map<String, String> A02() {
        Map<String, String> hashMap = new HashMap<>(7);
        // The eight slices used here run from offset 0 to 121 and sit back to back, so together
        // they cover the whole 121-byte table. A null source string is stored as a null value,
        // which HashMap accepts.
        hashMap.put(A00(74, 11, 90), this.A07);
        // String.valueOf gives each long as decimal text, so a timing of 1500 becomes "1500".
        hashMap.put(A00(13, 15, 38), String.valueOf(this.A01));
        hashMap.put(A00(0, 13, 105), String.valueOf(this.A03));
        hashMap.put(A00(45, 15, 35), String.valueOf(this.A04));
        hashMap.put(A00(85, 21, 4), String.valueOf(this.A00));
        hashMap.put(A00(106, 15, 32), String.valueOf(this.A05));
        hashMap.put(A00(60, 14, 69), String.valueOf(this.A02));
        hashMap.put(A00(28, 17, 1), String.valueOf(this.A06));
        return hashMap;
    }

    // Decodes a string from the byte table.
    public static String A00(int offset, int length, int key) {
        // Copies length bytes starting at offset, so A00(74, 11, 90) works on table bytes 74
        // through 84.
        byte[] copyOfRange = Arrays.copyOfRange(A08, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Each byte drops by the key plus 114, and the cast wraps the result back into the
            // byte range. new String then reads the bytes with the platform's default charset.
            copyOfRange[index] = (byte) ((copyOfRange[index] - key) - 114);
        }
        return new String(copyOfRange);
    }

    public static void A01() {
        A08 = new byte[]{71, 74, 60, 63, 58, 78, 79, 60, 77, 79, 58, 72, 78, 0, -7, 6, -4, 4, -3, 10, -9, 12, 1, 5, -3, -9, 5, 11, -26, -40, -26, -26, -36, -30, -31, -46, -39, -36, -31, -36, -26, -37, -46, -32, -26, 7, -6, 8, 5, 4, 3, 8, -6, -12, -6, 3, -7, -12, 2, 8, 35, 38, 24, 27, 22, 29, 32, 37, 32, 42, 31, 22, 36, 42, 53, 58, 53, 64, 53, 45, 56, 43, 65, 62, 56, -38, -27, -29, -43, -39, -27, -28, -22, -37, -28, -22, -43, -30, -27, -41, -38, -37, -38, -43, -29, -23, 5, -11, 4, 1, -2, -2, -15, 4, -9, -13, -10, 11, -15, -1, 5};
    }

    static {
        A01();
    }
}

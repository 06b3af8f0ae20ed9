/*
 * Produces one signal on each A4p call: A00 rebuilds a name from the byte table filled at class
 * load, and the SystemSettingSignals passed to the constructor looks it up through A09.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class Bf implements SignalCollector {
    public static byte[] A01;
    public final SystemSettingSignals A00;

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] table = A01;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            // Each byte is lowered by key plus 71, and the byte cast wraps any result below -128
            // back into range.
            chunk[index] = (byte) ((chunk[index] - key) - 71);
        }
        return new String(chunk);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{9, -6, -8, -3, 3, 4, 1, 4, -4, 14};
    }

    public Bf(SystemSettingSignals dispatcher) {
        this.A00 = dispatcher;
    }

    @Override // com.facebook.ads.redexgen.X.SignalCollector
    public final SignalValue A4p() {
        return this.A00.A09(A00(0, 10, 78));
    }
}

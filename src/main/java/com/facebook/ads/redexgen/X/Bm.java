/*
 * Produces one signal on each A4p call: A00 rebuilds a name from the byte table set at class load,
 * and the stored SystemSettingSignals reads it through A0A, passing Integer.MIN_VALUE as the
 * second argument.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class Bm implements SignalCollector {
    public static byte[] A01;
    public final SystemSettingSignals A00;

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] table = A01;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            chunk[index] = (byte) ((chunk[index] - key) - 76);
        }
        return new String(chunk);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{19, 16, 12, 23, 31, 19};
    }

    public Bm(SystemSettingSignals dispatcher) {
        // The same instance serves every A4p call made on this collector.
        this.A00 = dispatcher;
    }

    @Override // com.facebook.ads.redexgen.X.SignalCollector
    public final SignalValue A4p() {
        return this.A00.A0A(A00(0, 6, 95), Integer.MIN_VALUE);
    }
}

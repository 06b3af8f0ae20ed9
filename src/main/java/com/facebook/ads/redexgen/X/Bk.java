/*
 * Produces one signal on each A4p call: A00 rebuilds a name from the byte table set at class load,
 * and the stored SystemSettingSignals reads it through A0A, passing Integer.MIN_VALUE as the
 * second argument.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class Bk implements SignalCollector {
    public static byte[] A01;
    public final SystemSettingSignals A00;

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] table = A01;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            // Each byte is lowered by key plus 126, and the cast keeps the result within the
            // signed byte range by wrapping.
            chunk[index] = (byte) ((chunk[index] - key) - 126);
        }
        return new String(chunk);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{68, 64, 73, 59, 59, 57, 56};
    }

    public Bk(SystemSettingSignals dispatcher) {
        this.A00 = dispatcher;
    }

    @Override // com.facebook.ads.redexgen.X.SignalCollector
    public final SignalValue A4p() {
        return this.A00.A0A(A00(0, 7, 86), Integer.MIN_VALUE);
    }
}

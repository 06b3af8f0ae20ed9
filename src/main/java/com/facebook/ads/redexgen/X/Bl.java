/*
 * Produces one signal on each A4p call: A00 rebuilds an eleven-byte name from the table set at
 * class load, and the stored SystemSettingSignals reads it through A0A, passing Integer.MIN_VALUE
 * as the second argument.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class Bl implements SignalCollector {
    public static byte[] A01;
    public final SystemSettingSignals A00;

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] table = A01;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            chunk[index] = (byte) ((chunk[index] - key) - 77);
        }
        // The String constructor reads the bytes with the platform default charset.
        return new String(chunk);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{-21, -36, -28, -25, -36, -23, -40, -21, -20, -23, -36};
    }

    public Bl(SystemSettingSignals dispatcher) {
        this.A00 = dispatcher;
    }

    @Override // com.facebook.ads.redexgen.X.SignalCollector
    public final SignalValue A4p() {
        return this.A00.A0A(A00(0, 11, 42), Integer.MIN_VALUE);
    }
}

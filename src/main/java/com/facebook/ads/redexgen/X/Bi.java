/*
 * Produces one signal on each A4p call: A00 rebuilds a six-byte name from the table set at class
 * load, and the stored SystemSettingSignals reads it through A0A with 1 as the second argument.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class Bi implements SignalCollector {
    public static byte[] A01;
    public final SystemSettingSignals A00;

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] table = A01;
        // Decoding works on a copy, so A01 keeps its stored bytes unchanged across repeated calls.
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            chunk[index] = (byte) ((chunk[index] ^ key) ^ 91);
        }
        return new String(chunk);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{30, 25, 12, 25, 24, 30};
    }

    public Bi(SystemSettingSignals dispatcher) {
        this.A00 = dispatcher;
    }

    @Override // com.facebook.ads.redexgen.X.SignalCollector
    public final SignalValue A4p() {
        return this.A00.A0A(A00(0, 6, 54), 1);
    }
}

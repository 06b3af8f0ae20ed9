/*
 * Produces one signal on each A4p call: A00 rebuilds a name from the byte table set at class load,
 * and the stored SystemSettingSignals reads it through A0B with false as the second argument.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class Bh implements SignalCollector {
    public static byte[] A01;
    public final SystemSettingSignals A00;

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] table = A01;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            // XOR with key and then 87 undoes itself, so applying the same two constants again
            // restores the stored byte.
            chunk[index] = (byte) ((chunk[index] ^ key) ^ 87);
        }
        return new String(chunk);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{116, 119, 98, 98, 115, 100, 111, 73, 122, 121, 97};
    }

    public Bh(SystemSettingSignals dispatcher) {
        this.A00 = dispatcher;
    }

    @Override // com.facebook.ads.redexgen.X.SignalCollector
    public final SignalValue A4p() {
        return this.A00.A0B(A00(0, 11, 65), false);
    }
}

package com.facebook.ads.redexgen.X;

import java.util.Arrays;

public final class A6 extends _1N {
    public static byte[] A03;
    public final AM A00;
    public final String A02;
    public final Fi A01;

    static {
        A04_2();
    }

    /**
     * Wraps one A00.A06 call so it can run on an executor.
     */
    public A6(final AM client,
              final String url,
              final Fi context) {
        A00 = client;
        A02 = url;
        A01 = context;
    }

    @Override
    public final void A05() {
        // Failures are reported through the context and never propagated, so they cannot end the
        // executing thread.
        try {
            A00.A06(A02);
        } catch (Throwable t) {
            A01.A04().A7g(A01(0, 7, 44), GJ.A0y, new GK(t));
        }
    }

    // Decodes a slice of the string table.
    public static String A01(int offset, int length, int key) {
        // Each byte has the key and 35 subtracted.
        byte[] bytes = Arrays.copyOfRange(A03, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 35);
        }
        return new String(bytes);
    }

    public static void A04_2() {
        A03 = new byte[]{-74, -76, -67, -76, -63, -72, -78};
    }
}

/*
 * Runs SignalClient.A06 with the stored string on an executor thread through doWork. Any throwable
 * from that call, errors included, is caught and logged through the context's error logger at
 * level A0y, under a name decoded from the byte table, so nothing escapes the task. The static
 * block fills the table at class load, before doWork can decode.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.LogLevel;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.SafeRunnable2;

import java.util.Arrays;

public final class SignalResponseTask extends SafeRunnable2 {
    public static byte[] A03;
    public final SignalClient A00;
    public final String A02;
    public final AppContext2 A01;

    static {
        A04_2();
    }

    public SignalResponseTask(final SignalClient client,
              final String url,
              final AppContext2 context) {
        A00 = client;
        A02 = url;
        A01 = context;
    }

    @Override
    public final void doWork() {
        try {
            A00.A06(A02);
        } catch (Throwable t) {
            // The failure is wrapped in ErrorInfo2 so that the logger receives the throwable
            // itself.
            A01.getErrorLogger().logError(A01(0, 7, 44), LogLevel.A0y, new ErrorInfo2(t));
        }
    }

    // Decodes a slice of the string table.
    public static String A01(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A03, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Decoding subtracts the key and 35 from each byte, wrapping within the byte range.
            bytes[index] = (byte) (bytes[index] - key - 35);
        }
        return new String(bytes);
    }

    public static void A04_2() {
        A03 = new byte[]{-74, -76, -67, -76, -63, -72, -78};
    }
}

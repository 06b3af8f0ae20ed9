/*
 * Wraps the system PowerManager for signal collection. Each of the three factory methods hands
 * this instance to a collector, and those collectors reach the manager through the static
 * accessors A01 and A05. The manager is looked up once, in the constructor, under a name decoded
 * from the byte table. The static initializer fills that table through A03 before any instance can
 * exist.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.Arrays;

public final class PowerSignals extends SignalProviderBase {
    public final PowerManager A00;

    public final SignalCollector A0G() {
        return new ScreenOnProvider(this);
    }

    @TargetApi(20)
    public final SignalCollector A0H() {
        return new InteractiveStateProvider(this);
    }

    public final SignalCollector A0I() {
        return new PowerSaveModeProvider(this);
    }

    public PowerSignals(Context context, SignalClientConfig signalConfig) {
        super(context, signalConfig);
        // The service name comes from decoding all five table bytes with key 100.
        this.A00 = (PowerManager) context.getSystemService(A02(0, 5, 100));
    }

    public static PowerManager A01(PowerSignals provider) {
        return provider.A00;
    }

    /**
     * This check is private; A05 is how other classes reach it.
     */
    @SuppressLint({"DeprecatedMethod"})
    private boolean A04() {
        if (Build.VERSION.SDK_INT >= 20) {
            this.A00.isInteractive();
        }
        return this.A00.isScreenOn();
    }

    public static boolean A05(PowerSignals provider) {
        return provider.A04();
    }

    static {
        A03();
    }

    public static void A03() {
        A01 = new byte[]{70, 69, 77, 59, 72};
    }

    public static byte[] A01;

    // Decodes a slice of the encoded string table.
    public static String A02(int offset, int length, int key) {
        // A small state machine replaces a plain loop. State 2 tests the index, state 3 lowers one
        // byte by the key plus 114 and returns to state 2, and state 4 builds the string once
        // every byte is done.
        byte[] copyOfRange = Arrays.copyOfRange(A01, offset, offset + length);
        int index = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < copyOfRange.length ? 3 : 4;
                    break;
                case 3:
                    copyOfRange[index] = (byte) (copyOfRange[index] - key - 114);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(copyOfRange);
            }
        }
    }
}

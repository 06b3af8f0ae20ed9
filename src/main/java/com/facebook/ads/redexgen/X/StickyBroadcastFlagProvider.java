/*
 * Reports one boolean extra of a sticky broadcast as a signal through its StickyBroadcastSignals
 * provider. A4p asks the provider's context for the last broadcast that matches a filter, reads
 * the flag from its extras and wraps it with A0F. When there is no broadcast or no extras, it
 * returns an UNAVAILABLE signal instead. The filter action and the extra key come from A00, so the
 * static block must fill A01 first.
 */
package com.facebook.ads.redexgen.X;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.facebook.ads.redexgen.core.SensorType;

import java.util.Arrays;

public final class StickyBroadcastFlagProvider implements SignalCollector {

    static {
        A01();
    }

    public StickyBroadcastFlagProvider(final StickyBroadcastSignals provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        Bundle bundle = null;
        SignalValue signal = null;
        // Reads the current sticky broadcast without registering a receiver.
        Intent intent = StickyBroadcastSignals.A01(A00).registerReceiver(null, new IntentFilter(A00(9, 37, 47)));
        // A null intent goes through state 7 to the same null-bundle path as missing extras, so
        // both cases end in the UNAVAILABLE signal of state 6.
        int state = intent != null ? 2 : 7;
        while (true) {
            switch(state) {
                case 2:
                    bundle = intent.getExtras();
                    state = 3;
                    continue;
                case 3:
                    if(bundle != null) {
                        state = 4;
                        continue;
                    }
                    else {
                        state = 6;
                        continue;
                    }
                case 4:
                    // Bundle.getBoolean gives false when the key is absent, so a broadcast that
                    // lacks this extra still yields a false flag rather than UNAVAILABLE.
                    signal = A00.A0F(bundle.getBoolean(A00(0, 9, 68)));
                    state = 5;
                    continue;
                case 5:
                    return signal;
                case 6:
                    signal = A00.A07(SensorType.UNAVAILABLE);
                    state = 5;
                    continue;
                case 7:
                    bundle = null;
                    state = 3;
                    continue;
            }
        }
    }

    /**
     * Same slice-and-subtract decoding as SignalValue.A03, but with 122 added to the key.
     */
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        int index = 0;
        int state = 2;
        while(true) {
            switch(state) {
                case 2:
                    state = index < bytes.length ? 3 : 4;
                    break;
                case 3:
                    bytes[index] = ((byte)(bytes[index] - key - 122));
                    index += 1;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void A01() {
        A01 = new byte[] {
                33, 45, 44, 44, 35, 33, 50, 35, 34, 10,
                23, 13, 27, 24, 18, 13, -41, 17, 10, 27,
                13, 32, 10, 27, 14, -41, 30, 28, 11, -41,
                10, 12, 29, 18, 24, 23, -41, -2, -4, -21,
                8, -4, -3, -22, -3, -18
        };
    }

    public static byte[] A01;
    public final StickyBroadcastSignals A00;
}

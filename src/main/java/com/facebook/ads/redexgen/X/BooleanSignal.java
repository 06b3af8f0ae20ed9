/*
 * A signal value holding one boolean, a timestamp and optional package info, tagged
 * ResultStatus.A02. It serializes as a single JSON field whose name comes from the one-byte table
 * A00, reports the fixed type code 8, and treats two signals as matching when Boolean.equals holds
 * on their A07() values.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;

import com.facebook.ads.redexgen.core.PackageNameHolder;
import com.facebook.ads.redexgen.core.ResultStatus;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BooleanSignal extends SignalValue<Boolean> {

    static {
        A01();
    }

    @Override
    public final int A06() {
        // Fixed type code returned by every boolean signal.
        return 8;
    }

    @Override
    public final JSONObject A08(final JSONObject jSONObject) throws JSONException {
        // The field name is decoded from the byte table, and the stored Boolean is written as its
        // value.
        jSONObject.put(A00(0, 1, 120), A07());
        return jSONObject;
    }

    @Override
    public final boolean A0A(final SignalValue<Boolean> signal) {
        return A07().equals(signal.A07());
    }

    public BooleanSignal(long timestamp, @Nullable PackageNameHolder info, boolean value) {
        // Boolean.valueOf returns the shared TRUE or FALSE instance instead of allocating a new
        // one.
        super(timestamp, info, Boolean.valueOf(value), ResultStatus.A02);
    }

    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        int index = 0;
        // State 2 tests the index, state 3 lowers one byte by key + 65 and advances, and state 4
        // returns the string, so the loop behaves like a plain for loop.
        int state = 2;
        while(true) {
            switch(state) {
                case 2:
                    state = index < bytes.length ? 3 : 4;
                    break;
                case 3:
                    bytes[index] = ((byte)(bytes[index] - key - 65));
                    index += 1;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void A01() {
        A00 = new byte[] {
                47
        };
    }

    public static byte[] A00;
}

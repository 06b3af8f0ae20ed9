/*
 * Sends one signal hit event through the context's error logger. A7w puts the type, the id, the
 * three integers and an encoded payload into a JSON object under keys decoded from the byte table.
 * It then wraps the object's text in ErrorInfo2 at level 1 and logs it with code 3201, next to the
 * crash reports' 3202. A JSON failure drops the event and only writes to the Android log.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.AppContext2;

import android.util.Log;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalEventLogger implements SignalEventSender {
    public static byte[] A01;
    public static final String A02;
    public final AppContext2 A00;

    static {
        A01();
        A02 = SignalEventLogger.class.getSimpleName();
    }

    public SignalEventLogger(final AppContext2 context) {
        A00 = context;
    }

    @Override
    public final void A7w(
            final String type,
            final String id,
            final int successCount,
            final int failCount,
            final int failVariance,
            final JSONObject payload,
            final SignalHitType source) {
        final JSONObject event = new JSONObject();

        try {
            event.put(A00(63, 4, 27), type);
            event.put(A00(58, 3, 60), id);
            // The three integers go in as given. From SignalHitRecorder they are the per-name hit
            // count, the mode code and the event type code, whatever these parameter names
            // suggest.
            event.put(A00(56, 2, 48), successCount);
            event.put(A00(61, 2, 73), failCount);
            event.put(A00(3, 3, 9), failVariance);
            // The payload is serialized to a string and passed through SignalPayloadEncoder.A01 together with the id
            // before it is stored.
            event.put(A00(0, 3, 65), SignalPayloadEncoder.A01(payload.toString(), id));

            // The logger receives the whole event as one JSON string.
            final ErrorInfo2 errorInfo = new ErrorInfo2(event.toString());
            errorInfo.setLevel(1);
            A00.getErrorLogger().logEvent(A00(41, 15, 44), 3201, errorInfo);
        } catch (JSONException e) {
            Log.e(A02, A00(6, 35, 62), e);
        }
    }

    // Decodes a slice of the string table.
    public static String A00(int offset, int length, int key) {
        // Decoding subtracts the key and 52 from each byte. The cast back to byte wraps any result
        // outside the byte range.
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 52);
        }
        return new String(bytes);
    }

    /**
     * This runs in the static block, before A02 is set and before any key is decoded.
     */
    public static void A01() {
        A01 = new byte[]{-24, -33, -39, -80, -94, -79, -73, -22, -43, -41, -30, -26, -37, -31, -32, -110, -44, -25, -37,
                -34, -42, -37, -32, -39, -110, -72, -77, -64, -110, -34, -31, -39, -39, -37, -32, -39, -110, -68, -59,
                -63, -64, -62, -60, -65, -60, -63, -44, -63, -65, -52, -49, -57, -57, -55, -50, -57, -57, -40, -46, -39,
                -44, -17, -15, -80, -62, -72, -77};
    }
}

/*
 * Builds a crash report as JSON and sends it through the context's error logger. A7p stores the
 * two leading strings, the extra data, details, message, stack trace and error name under keys
 * decoded from the static byte table, adds one fixed entry, then wraps the object's text in
 * ErrorInfo2 at level 1 and logs it with code 3202. The static block fills the table before any
 * key is decoded. A JSON failure drops the report and only writes to the Android log.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.AppContext2;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalCrashLogger implements SignalCrashSender {
    public static byte[] A01;
    public static final String A02;
    public final AppContext2 A00;

    static {
        // The table must be filled before A00 runs, so this comes first in class initialisation.
        A01();
        A02 = SignalCrashLogger.class.getSimpleName();
    }

    public SignalCrashLogger(final AppContext2 context) {
        A00 = context;
    }

    @Override
    public final void A7p(
            final String appName,
            final String timestamp,
            final Map<String, String> extraData,
            @Nullable final String details,
            @Nullable final String message,
            @Nullable final String stackTrace,
            @Nullable final String errorName) {
        final JSONObject payload = new JSONObject();
        JSONObject extras;
        try {
            payload.put(A00(61, 1, 94), appName);
            payload.put(A00(0, 1, 108), timestamp);

            extras = new JSONObject();

            // Each extra entry is copied as given. An empty map yields an empty object.
            for (Map.Entry<String, String> entry : extraData.entrySet()) {
                extras.put(entry.getKey(), entry.getValue());
            }

            // The extras go in as their JSON text, not as a nested object, so the receiver sees
            // one string value.
            payload.put(A00(62, 2, 95), extras.toString());
            payload.put(A00(58, 3, 98), details);
            payload.put(A00(55, 2, 5), message);
            payload.put(A00(64, 3, 71), stackTrace);
            payload.put(A00(67, 2, 90), errorName);
            payload.put(A00(57, 1, 41), A00(1, 4, 107));

            final ErrorInfo2 errorInfo = new ErrorInfo2(payload.toString());
            errorInfo.setLevel(1);
            this.A00.getErrorLogger().logEvent(A00(40, 15, 85), 3202, errorInfo);
        } catch (JSONException e) {
            Log.e(A02, A00(5, 35, 24), e);
        }
    }

    // Decodes a slice of the string table.
    public static String A00(int offset, int length, int key) {
        // The slice runs from offset for length bytes. An end past the table pads the copy with
        // zero bytes.
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte is XORed with both the key and 0x10, so the table holds every character
            // already XORed with the same pair.
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x10);
        }
        // The bytes become a String in the platform's default charset.
        return new String(bytes);
    }

    public static void A01() {
        A01 = new byte[]{19, 49, 26, 13, 26, 77, 112, 107, 109, 120, 124, 97, 103, 102, 40, 106, 125, 97, 100, 108, 97,
                102, 111, 40, 78, 73, 70, 40, 100, 103, 111, 111, 97, 102, 111, 40, 66, 91, 71, 70, 39, 33, 26, 33, 36,
                49, 36, 26, 41, 42, 34, 34, 44, 43, 34, 112, 120, 90, 16, 27, 22, 34, 32, 38, 50, 36, 35, 47, 62};
    }
}

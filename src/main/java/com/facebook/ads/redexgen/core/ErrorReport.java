/*
 * Packages an error's code, name and description as a JSON object and hands it to the current
 * analytics instance's error logger. reportEvent is the entry point: it looks up the instance
 * through AnalyticsHolder, then buildRequest wraps the toJson output as extras of an ErrorInfo2 at
 * level 1. Every JSON key, log tag and the event label comes from decode, which reads slices of a
 * byte table that the static initializer fills once.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReport {
    public static byte[] encodedStrings;
    public final int code;
    public final String description;
    public final String name;

    static {
        // Must run before any decode call, since decode reads the shared table.
        initStrings();
    }

    public ErrorReport(String name, String description, int code) {
        this.name = name;
        this.code = code;
        this.description = !TextUtils.isEmpty(description) ? decode(70, 5, 69) : decode(91, 5, 106);
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decode(56, 14, 21), this.code);
            json.put(decode(43, 13, 24), this.name);
            json.put(decode(75, 16, 93), this.description);
        } catch (JSONException e) {
            // The exception is only logged, so a partly filled object is still returned.
            Log.w(decode(3, 9, 122), decode(12, 31, 44), e);
        }
        return json;
    }

    private ErrorInfo2 buildRequest(String placementId) {
        ErrorInfo2 errorInfo = new ErrorInfo2(placementId);
        errorInfo.setExtras(toJson());
        errorInfo.setLevel(1);
        return errorInfo;
    }

    public final void reportEvent(int placementHash, String placementId) {
        AppContext2 analyticsInstance = AnalyticsHolder.getCurrent();
        // With no current analytics instance the report is dropped without error.
        if (analyticsInstance != null) {
            analyticsInstance.getErrorLogger().logEvent(decode(0, 3, 85), placementHash, buildRequest(placementId));
        }
    }

    // Decodes a slice of the encoded string table using the given key.
    public static String decode(int offset, int length, int key) {
        // copyOfRange returns a copy, so the shared table stays unchanged for later calls; each
        // byte is then lowered by key plus 86 and wraps within a byte.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 86);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{15, 30, 23, 20, 35, 28, 28, 63, 55, 55, 53, 66, -41, -16, -29, -28, -18, -25, -94, -10, -15,
                -94, -27, -12, -25, -29, -10, -25, -94, -29, -26, -26, -21, -10, -21, -15, -16, -29, -18, -53, -16, -24,
                -15, -49, -46, -51, -32, -45, -33, -29, -45, -31, -30, -51, -41, -46, -52, -49, -54, -47, -38, -35, -40,
                -52, -33, -54, -33, -28, -37, -48, 17, 4, -1, 0, 10, 20, 23, 18, 22, 37, 24, 20, 39, 28, 41, 24, 18, 39,
                44, 35, 24, 41, 45, 33, 39, 37};
    }
}

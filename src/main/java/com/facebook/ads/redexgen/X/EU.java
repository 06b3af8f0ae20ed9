package com.facebook.ads.redexgen.X;

import android.util.Log;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the signal client: the mode an ad response sets, whether a mode is on, and the
 * client's debug log.
 */
public final class EU {
    public static final String A00 = EU.class.getSimpleName();

    /**
     * The mode in the signal section of an ad response (the same keys AM.A06 reads), or null when
     * the response is no JSON object or carries no section or no mode.
     */
    @Nullable
    public static Dx A03(@Nullable String response) {
        if (response == null || response.isEmpty()) {
            return null;
        }
        try {
            JSONObject section = new JSONObject(response).optJSONObject(AM.A00(5, 2, 73));
            if (section == null || !section.has(AM.A00(9, 2, 49))) {
                return null;
            }
            return Dx.A00(section.getInt(AM.A00(9, 2, 49)));
        } catch (JSONException e) {
            return null;
        }
    }

    // A missing mode counts as off.
    public static boolean A0E(@Nullable Dx mode) {
        return mode != null && mode.A01 > 0;
    }

    /**
     * Writes one line of the client's debug log, when the config turns it on.
     */
    public static void A0B(AL config, String event, String detail) {
        if (config.A0I) {
            Log.d(A00, event + ' ' + detail);
        }
    }
}

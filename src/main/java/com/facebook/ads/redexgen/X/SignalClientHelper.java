package com.facebook.ads.redexgen.X;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the signal client: the mode an ad response sets, whether a mode is on, the
 * client's debug log, and the hashing and string comparison of the signal values.
 */
public final class SignalClientHelper {
    public static final String A00 = SignalClientHelper.class.getSimpleName();

    /**
     * The mode in the signal section of an ad response (the same keys SignalClient.A06 reads), or null when
     * the response is no JSON object or carries no section or no mode.
     */
    @Nullable
    public static SignalClientMode A03(@Nullable String response) {
        if (response == null || response.isEmpty()) {
            return null;
        }
        try {
            JSONObject section = new JSONObject(response).optJSONObject(SignalClient.A00(5, 2, 73));
            if (section == null || !section.has(SignalClient.A00(9, 2, 49))) {
                return null;
            }
            return SignalClientMode.A00(section.getInt(SignalClient.A00(9, 2, 49)));
        } catch (JSONException e) {
            return null;
        }
    }

    // Lower-case hex of the digest of the bytes with the given kind.
    public static String A08(byte[] bytes, HashAlgorithm hashType) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(hashType.A00).digest(bytes);
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    // Null-safe equality of two strings; two nulls are equal.
    public static boolean A0F(@Nullable String first, @Nullable String second) {
        return first == null ? second == null : first.equals(second);
    }

    // A missing mode counts as off.
    public static boolean A0E(@Nullable SignalClientMode mode) {
        return mode != null && mode.A01 > 0;
    }

    /**
     * Writes one line of the client's debug log, when the config turns it on.
     */
    public static void A0B(SignalClientConfig config, String event, String detail) {
        if (config.A0I) {
            Log.d(A00, event + ' ' + detail);
        }
    }
}

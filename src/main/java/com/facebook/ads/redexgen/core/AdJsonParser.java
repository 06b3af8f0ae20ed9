/*
 * Reads the display texts of one ad from a nested text object inside its JSON and feeds them to
 * builders for AdCopy and EndCard. Every text getter looks up the same nested key and then one
 * field within it. It falls back to a fixed default both when the nested object is absent and when
 * the field is missing. Each getter fetches the nested object afresh, so the getters share no
 * state and may be called in any order.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

import org.json.JSONObject;

import com.facebook.ads.redexgen.X.AdCopyBuilder;
import com.facebook.ads.redexgen.X.EndCardBuilder;

public final class AdJsonParser {
    public static byte[] encodedStrings;

    static {
        initEncodedStrings();
    }

    /**
     * Both branches use the same default slice, so a missing nested object and a missing field
     * look alike to callers.
     */
    public static String parseHeadline(JSONObject ad) {
        JSONObject textObject = ad.optJSONObject(decodeString(17, 12, 84));
        return textObject == null ? decodeString(167, 46, 49) : textObject.optString(decodeString(29, 14, 87), decodeString(167, 46, 49));
    }

    public static String parseAdvertiser(JSONObject ad) {
        JSONObject textObject = ad.optJSONObject(decodeString(17, 12, 84));
        return textObject == null ? decodeString(52, 49, 38) : textObject.optString(decodeString(122, 28, 72), decodeString(52, 49, 38));
    }

    public static String parseButtonText(JSONObject ad) {
        JSONObject textObject = ad.optJSONObject(decodeString(17, 12, 84));
        return textObject == null ? decodeString(245, 8, 105) : textObject.optString(decodeString(237, 8, 90), decodeString(245, 8, 105));
    }

    public static String parseBody(JSONObject ad) {
        JSONObject textObject = ad.optJSONObject(decodeString(17, 12, 84));
        return textObject == null ? decodeString(105, 17, 77) : textObject.optString(decodeString(0, 17, 63), decodeString(105, 17, 77));
    }

    public static String parseDescription(JSONObject ad) {
        JSONObject textObject = ad.optJSONObject(decodeString(17, 12, 84));
        return textObject == null ? decodeString(43, 9, 106) : textObject.optString(decodeString(224, 9, 63), decodeString(43, 9, 106));
    }

    public static String parseSubtitle(JSONObject ad) {
        JSONObject textObject = ad.optJSONObject(decodeString(17, 12, 84));
        return textObject == null ? decodeString(150, 17, 73) : textObject.optString(decodeString(213, 11, 71), decodeString(150, 17, 73));
    }

    public static String parseSocialText(JSONObject ad) {
        JSONObject textObject = ad.optJSONObject(decodeString(17, 12, 84));
        return textObject == null ? decodeString(233, 4, 3) : textObject.optString(decodeString(101, 4, 19), decodeString(233, 4, 3));
    }

    /**
     * Each getter's result goes to one builder step in this order: headline to A06, advertiser to
     * A07, body to A05 and button text to A04. A08 then produces the AdCopy.
     */
    public static AdCopy parseAdCopy(JSONObject ad) {
        return new AdCopyBuilder().A06(parseHeadline(ad)).A07(parseAdvertiser(ad)).A05(parseBody(ad)).A04(parseButtonText(ad)).A08();
    }

    /**
     * Only the subtitle and the social text reach the EndCardBuilder, through A02 and A03, before
     * A04 produces the EndCard.
     */
    public static EndCard parseAdDetails(JSONObject ad) {
        return new EndCardBuilder().A02(parseSubtitle(ad)).A03(parseSocialText(ad)).A04();
    }

    // Strings are kept XOR-masked in encodedStrings and unmasked on demand
    public static String decodeString(int offset, int length, int key) {
        // When the range runs past the end of the table, copyOfRange pads it with zero bytes,
        // while an offset past the end throws.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the call's key and this class's constant, so one stored
            // range yields different text under different keys.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x3a);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{102, 106, 107, 113, 108, 107, 112, 96, 90, 114, 100, 113, 102, 109, 108, 107, 98, 9, 11, 0, 11,
                28, 7, 13, 49, 26, 11, 22, 26, 10, 8, 3, 8, 31, 4, 14, 50, 31, 8, 26, 12, 31, 9, 3, 32, 63, 62, 35, 63,
                34, 53, 52, 95, 115, 114, 104, 117, 114, 105, 121, 60, 107, 125, 104, 127, 116, 117, 114, 123, 60, 104,
                115, 60, 110, 121, 127, 121, 117, 106, 121, 60, 103, 109, 105, 125, 114, 104, 117, 104, 101, 97, 103,
                127, 105, 110, 110, 121, 114, 127, 101, 97, 90, 66, 64, 89, 52, 24, 25, 3, 30, 25, 2, 18, 87, 32, 22, 3,
                20, 31, 30, 25, 16, 17, 29, 28, 6, 27, 28, 7, 23, 45, 5, 19, 6, 17, 26, 27, 28, 21, 45, 20, 29, 0, 45,
                0, 23, 5, 19, 0, 22, 33, 22, 4, 18, 1, 23, 83, 26, 29, 83, 40, 0, 22, 16, 0, 46, 0, 72, 100, 101, 127,
                98, 101, 126, 110, 43, 124, 106, 127, 104, 99, 98, 101, 108, 43, 127, 100, 43, 121, 110, 104, 110, 98,
                125, 110, 43, 106, 101, 43, 98, 101, 38, 108, 106, 102, 110, 43, 121, 110, 124, 106, 121, 111, 15, 24,
                10, 28, 15, 25, 34, 20, 19, 34, 5, 118, 117, 106, 107, 118, 106, 119, 96, 97, 106, 82, 80, 73, 3, 12,
                15, 19, 5, 63, 1, 4, 16, 63, 60, 32, 54, 115, 18, 55};
    }
}

/*
 * Turns arrays in an ad's extras JSON into lists of PrecacheFile, PrecacheImage and PrecacheUrl
 * entries. Three generic parsers walk an array, read each element as an object and build one entry
 * from its fields. A flag decides whether a bad element aborts the list with IllegalStateException
 * or is skipped. Six public wrappers each fetch one named array with optJSONArray and pass it to
 * the matching parser, the first three with the abort flag set and the last three without. Key
 * names come from a shared byte table filled at class load.
 */
package com.facebook.ads.redexgen.X;

import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrecacheListParser {

    public static byte[] A00;
    /**
     * Used as the tag for the debug log lines.
     */
    public static final String A01 = PrecacheListParser.class.getName();

    /**
     * Parses each element into a PrecacheFile. A null array gives an empty list. A bad element throws
     * IllegalStateException when required is true. Otherwise the element is skipped, logged only
     * in debug builds, and parsing goes on with the next one.
     */
    public static List<PrecacheFile> A01(JSONArray array, boolean required) throws IllegalStateException {
        ArrayList<PrecacheFile> arrayList = new ArrayList<PrecacheFile>();
        if (array != null) {
            // A JSONException here comes from an element that is not an object or that lacks the
            // field read with getString.
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // optString supplies a default when its key is missing, so only the first
                    // field can fail the element.
                    arrayList.add(new PrecacheFile(jsonObject.getString(A00(41, 3, 126)), jsonObject.optString(A00(155, 9, 101))));
                } catch (JSONException e) {
                    if (required) {
                        // The list built so far is dropped and the JSONException is not attached,
                        // so callers see only a bare IllegalStateException.
                        throw new IllegalStateException();
                    }
                    // In release builds a skipped element leaves no trace.
                    if (BuildConfigApi.isDebug()) {
                        Log.e(A01, A00(0, 14, 102), e);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Same loop as A01 but builds PrecacheImage. For three elements where the second lacks the
     * getString field, required true throws and returns nothing, while required false returns the
     * other two.
     */
    public static List<PrecacheImage> A02(JSONArray array, boolean required) throws IllegalStateException {
        ArrayList<PrecacheImage> arrayList = new ArrayList<PrecacheImage>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // optInt gives 0 for a missing or non-numeric value, so again only the first
                    // key can fail the element.
                    arrayList.add(new PrecacheImage(jsonObject.getString(A00(41, 3, 126)), jsonObject.optInt(A00(36, 5, 50)), jsonObject.optInt(A00(66, 6, 55))));
                } catch (JSONException e) {
                    if (required) {
                        throw new IllegalStateException();
                    }
                    if (BuildConfigApi.isDebug()) {
                        Log.e(A01, A00(0, 14, 102), e);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Same pattern, for entries that carry only the one field read by getString.
     */
    public static List<PrecacheUrl> A03(JSONArray array, boolean required) throws IllegalStateException {
        ArrayList<PrecacheUrl> arrayList = new ArrayList<PrecacheUrl>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    arrayList.add(new PrecacheUrl(jsonObject.getString(A00(41, 3, 126))));
                } catch (JSONException e) {
                    if (required) {
                        throw new IllegalStateException();
                    }
                    if (BuildConfigApi.isDebug()) {
                        Log.e(A01, A00(0, 14, 102), e);
                    }
                }
            }
        }
        return arrayList;
    }

    public static List<PrecacheFile> A04(JSONObject jsonObject) throws IllegalStateException {
        // optJSONArray returns null for an absent or non-array key, and the parser turns that into
        // an empty list, so a missing array never throws even when required.
        return A01(jsonObject.optJSONArray(A00(92, 21, 17)), true);
    }

    public static List<PrecacheImage> A05(JSONObject jsonObject) throws IllegalStateException {
        return A02(jsonObject.optJSONArray(A00(44, 22, 55)), true);
    }

    public static List<PrecacheUrl> A06(JSONObject jsonObject) throws IllegalStateException {
        return A03(jsonObject.optJSONArray(A00(14, 22, 121)), true);
    }

    public static List<PrecacheFile> A07(JSONObject jsonObject) throws IllegalStateException {
        // For the optional lists, bad entries are dropped one at a time instead of failing the
        // parse.
        return A01(jsonObject.optJSONArray(A00(72, 20, 111)), false);
    }

    public static List<PrecacheImage> A08(JSONObject jsonObject) throws IllegalStateException {
        return A02(jsonObject.optJSONArray(A00(113, 21, 21)), false);
    }

    public static List<PrecacheUrl> A09(JSONObject jsonObject) throws IllegalStateException {
        return A03(jsonObject.optJSONArray(A00(134, 21, 72)), false);
    }

    // Decodes an obfuscated string from the byte table.
    public static String A00(int offset, int length, int key) {
        // Arrays.copyOfRange pads with zero bytes when offset plus length runs past the end of the
        // table.
        byte[] bytes = Arrays.copyOfRange(A00, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so the subtraction wraps within the byte range.
            bytes[i] = (byte) (bytes[i] - key - 32);
        }
        // new String decodes the bytes with the platform default charset.
        return new String(bytes);
    }

    public static void A0A() {
        A00 = new byte[]{-42, -25, -8, -7, -17, -12, -19, -90, -21, -8, -8, -11, -8, -76, -4, -6, -4, 1, -2, -8, 6, -6, 7, -3, -6, 13, 8, 11, 18, -8, 15, 2, -3, -2, 8, 12, -55, -69, -74, -58, -70, 19, 16, 10, -70, -72, -70, -65, -68, -74, -60, -72, -59, -69, -72, -53, -58, -55, -48, -74, -64, -60, -72, -66, -68, -54, -65, -68, -64, -66, -65, -53, -14, -16, -14, -9, -12, -18, -2, -1, 3, -8, -2, -3, -16, -5, -18, -11, -8, -5, -12, 2, -108, -110, -108, -103, -106, -112, -98, -110, -97, -107, -110, -91, -96, -93, -86, -112, -105, -102, -99, -106, -92, -104, -106, -104, -99, -102, -108, -92, -91, -87, -98, -92, -93, -106, -95, -108, -98, -94, -106, -100, -102, -88, -53, -55, -53, -48, -51, -57, -41, -40, -36, -47, -41, -42, -55, -44, -57, -34, -47, -52, -51, -41, -37, -22, -3, -7, -22, -13, -8, -18, -12, -13};
    }

    static {
        // Runs at class load, so the table is ready before any wrapper looks up a key.
        A0A();
    }
}

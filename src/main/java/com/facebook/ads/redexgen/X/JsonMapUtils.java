/*
 * Converts between string maps, JSON objects and JSON arrays. A map becomes the text of a JSON
 * object, a value read from an object is returned as null when it equals a decoded marker, and an
 * array becomes a list of its non-empty strings. Each loop is driven by a char state that a switch
 * reads on every pass. The static block fills the byte table at class load, before any decode.
 */
package com.facebook.ads.redexgen.X;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapUtils {
    public static byte[] A00;

    /**
     * A null map goes straight to state 10 and yields the text of an empty object. An entry whose
     * put throws JSONException is dropped after its stack trace is printed, and the remaining
     * entries are still added.
     */
    public static String A01(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        char state = map != null ? (char) 2 : '\n';
        Iterator<Map.Entry<String, String>> iterator = null;
        Map.Entry<String, String> entry = null;
        // Trace: state 2 makes the iterator and falls through to the hasNext test. State 4 takes
        // the next entry and continues into state 5 without that test. State 5 stores the entry
        // and then reaches the test, which picks state 4 again or 10 to return.
        while (true) {
            switch (state) {
                case 2:
                    iterator = map.entrySet().iterator();
                    break;
                case 4:
                    entry = iterator.next();
                    state = 5;
                    continue;
                case 5:
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                case '\n':
                    return jsonObject.toString();
                default:
                    continue;
            }
            state = iterator.hasNext() ? (char) 4 : '\n';
        }
    }

    public static String A02(JSONObject jsonObject, String key) {
        return A03(jsonObject, key, null);
    }

    /**
     * optString gives the fallback only when the key is absent. A stored value equal to the
     * decoded four-character text is returned as null, so that value reads the same as a missing
     * one.
     */
    public static String A03(JSONObject jsonObject, String key, String fallback) {
        String optString = jsonObject.optString(key, fallback);
        if (A00(0, 4, 84).equals(optString)) {
            return null;
        }
        return optString;
    }

    /**
     * Never returns null: a null array gives an empty list. Elements that optString reads as empty
     * are skipped, so ["a", "", "b"] gives [a, b].
     */
    public static List<String> A04(JSONArray array) {
        ArrayList arrayList = null;
        char state = array == null ? (char) 2 : (char) 4;
        String value = null;
        int i = 0;
        while (true) {
            switch (state) {
                case 2:
                    arrayList = new ArrayList();
                    state = 3;
                    break;
                case 3:
                    return arrayList;
                case 4:
                    arrayList = new ArrayList();
                    i = 0;
                    state = 5;
                    break;
                case 5:
                    // State 5 is the loop test and state 8 the increment. Every element, kept or
                    // skipped, passes through 8, so i always advances.
                    state = i < array.length() ? (char) 6 : (char) 3;
                    break;
                case 6:
                    value = array.optString(i);
                    state = !TextUtils.isEmpty(value) ? (char) 7 : '\b';
                    break;
                case 7:
                    arrayList.add(value);
                    state = '\b';
                    break;
                case '\b':
                    i++;
                    state = 5;
                    break;
            }
        }
    }

    // Decodes a string from a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        char state = 2;
        int index = 0;
        while (true) {
            switch (state) {
                case 2:
                    state = index < bytes.length ? (char) 3 : (char) 4;
                    break;
                case 3:
                    // Each byte is shifted down by the key plus 68.
                    bytes[index] = (byte) (bytes[index] - key - 68);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
                default:
                    state = 2;
                    break;
            }
        }
    }

    static {
        A05();
    }

    /**
     * Fills the table that A00 slices. It must run before the first A03 call, which is why the
     * static block calls it.
     */
    public static void A05() {
        A00 = new byte[]{6, 13, 4, 4};
    }
}

/*
 * Holds frequency-capping data: a set of encrypted ad ids and a JSON object that maps keys to
 * FrequencyCapState objects. loadCapStates adopts a stored JSON object. For each entry whose value
 * is a string, it parses that string and passes it to updateCapState. updateCapState builds or
 * reuses a state for the key named in the data and applies event times, last event time and
 * limits. JSON errors are logged through the app context's error logger and skipped.
 */
package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CappingStore {
    public static byte[] encodedStrings;
    /**
     * A set, so an id added twice is stored once, and the JSON output follows set iteration order
     * rather than insertion order.
     */
    public final HashSet<String> encryptedAdIds = new HashSet<>();
    public AppContext appContext;
    /**
     * Values may be FrequencyCapState objects or entries that loadCapStates did not convert.
     */
    public JSONObject capStates = new JSONObject();

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-25, -34, -28, -29, -50, -34, -46, -46, -28, -31, -44, -35, -46, -44, -50, -36, -40, -37, -37, -40, -30, -25, -37, -37, -19, -22, -35, -26, -37, -35, -21, 56, 45, 58, 49, 55, 44, 2, 14, 1, 13, 17, 1, 10, -1, 21, -5, -1, -3, 12, 12, 5, 10, 3, 52, 61, 50, 65, 72, 63, 67, 52, 51, 46, 56, 51, -5, -7, 8, 7, -2, 4, 3, -18, -1, -12, 1, -8, -2, -13};
    }

    static {
        initEncodedStrings();
    }

    public CappingStore(AppContext appContext) {
        this.appContext = appContext;
    }

    public final String getEncryptedAdIdsJson() {
        JSONArray jSONArray = new JSONArray();
        for (String str : this.encryptedAdIds) {
            jSONArray.put(str);
        }
        // Falls back to a string-table value when toString yields null.
        return jSONArray.toString() != null ? jSONArray.toString() : decode(66, 0, 64);
    }

    public final JSONObject getCapStates() {
        return this.capStates;
    }

    public final void addEncryptedAdId(String str) {
        this.encryptedAdIds.add(str);
    }

    public final void removeEncryptedAdId(String str) {
        this.encryptedAdIds.remove(str);
    }

    /**
     * Each element is read separately, so one failing element is logged and skipped while the rest
     * are still added.
     */
    public final void addEncryptedAdIds(JSONArray jSONArray) {
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                this.encryptedAdIds.add(jSONArray.getString(i));
            } catch (JSONException e) {
                this.appContext.getErrorLogger().logError(decode(37, 17, 56), LogLevel.JSON_ERROR, new ErrorInfo2(e));
            }
        }
    }

    public final void updateCapState(JSONObject jSONObject) {
        // A missing key gives null, and missing limits default to 0 through optInt and optLong.
        String optString = jSONObject.optString(decode(54, 12, 107), null);
        int optInt = jSONObject.optInt(decode(31, 6, 100));
        int optInt2 = jSONObject.optInt(decode(69, 11, 43));
        long optLong = jSONObject.optLong(decode(66, 3, 52));
        // Created up front and kept only when no FrequencyCapState is already stored under the
        // key; otherwise updates change the stored object rather than replacing it.
        FrequencyCapState frequencyCapState = new FrequencyCapState(this.appContext, optString);
        try {
            // Reuse the state already stored under this key, if any.
            if (optString != null && this.capStates.has(optString) && (this.capStates.get(optString) instanceof FrequencyCapState)) {
                frequencyCapState = (FrequencyCapState) this.capStates.get(optString);
            }
            if (jSONObject.has(decode(21, 10, 20))) {
                frequencyCapState.loadEventTimes((JSONArray) jSONObject.get(decode(21, 10, 20)));
            }
            if (jSONObject.has(decode(0, 21, 11))) {
                frequencyCapState.setLastEventTime(jSONObject.optInt(decode(0, 21, 11)));
            }
            // Limits are applied on every update, even when the input left them at their default
            // of 0.
            frequencyCapState.setLimits(optInt, optInt2, optLong);
            this.capStates.put(optString, frequencyCapState);
        } catch (JSONException e) {
            this.appContext.getErrorLogger().logError(decode(37, 17, 56), LogLevel.JSON_ERROR, new ErrorInfo2(e));
        }
    }

    public final void loadCapStates(JSONObject jSONObject) {
        // Replaces the whole map; keys are copied into a list first because updateCapState writes
        // back into this same object while the entries are walked.
        this.capStates = jSONObject;
        ArrayList<String> keyList = new ArrayList<>();
        for (Iterator<String> it = this.capStates.keys(); it.hasNext(); ) {
            keyList.add(it.next());
        }
        Iterator<String> keys = keyList.iterator();
        while (keys.hasNext()) {
            String next = keys.next();
            try {
                // Only string values are parsed; values already holding a FrequencyCapState or
                // another type are left unchanged.
                if (this.capStates.get(next) instanceof String) {
                    updateCapState(new JSONObject((String) this.capStates.get(next)));
                }
            } catch (JSONException e) {
                this.appContext.getErrorLogger().logError(decode(37, 17, 56), LogLevel.JSON_ERROR, new ErrorInfo2(e));
            }
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Subtracts i3 and then 100 from each byte of the slice.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 100);
        }
        return new String(copyOfRange);
    }
}

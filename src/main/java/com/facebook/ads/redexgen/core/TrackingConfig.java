/*
 * Holds a named configuration with a JSON extras object and lists of strings grouped by EventType.
 * The constructor walks an optional JSONArray of objects and reads two string fields from each
 * one. It maps the first field to an EventType by upper-casing it, then appends the second field
 * to that type's list; getUrls reads the lists back.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackingConfig {
    public static byte[] encodedStrings;
    public final String name;
    public final String description;
    /**
     * Stays empty when the array is null or empty, so getUrls then returns null for every type.
     * Otherwise every EventType gets a list, which may be empty.
     */
    public final Map<EventType, List<String>> urlsByType = new HashMap<>();
    public final JSONObject extras;

    static {
        initEncodedStrings();
    }

    public TrackingConfig(final String name, final String description, final JSONObject jSONObject, @Nullable final JSONArray jSONArray) {
        this.name = name;
        this.description = description;
        this.extras = jSONObject;
        if (jSONArray == null || jSONArray.length() == 0) {
            return;
        }
        for (EventType eventType : EventType.values()) {
            this.urlsByType.put(eventType, new LinkedList<String>());
        }
        for (int j = 0; j < jSONArray.length(); ++j) {
            try {
                final JSONObject jSONObject2 = jSONArray.getJSONObject(j);
                final String string = jSONObject2.getString(decodeString(0, 4, 18));
                final String string2 = jSONObject2.getString(decodeString(4, 3, 59));
                // valueOf throws for an unknown name, and getString throws for a missing field;
                // the catch below skips that element and moves on. Locale.US keeps the
                // upper-casing independent of the device locale.
                final EventType value = EventType.valueOf(string.toUpperCase(Locale.US));
                if (value != null && !TextUtils.isEmpty((CharSequence) string2)) {
                    // Elements with an empty second field are dropped, while duplicates are kept
                    // in array order.
                    this.urlsByType.get(value).add(string2);
                }
            }
            catch (Exception ignored) {}
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        String description2 = this.description;
        return description2;
    }

    /**
     * Entries grouped by event type.
     */
    public final List<String> getUrls(EventType eventType) {
        // Returns null for every type when the constructor received no entries, so callers must
        // check before iterating.
        return this.urlsByType.get(eventType);
    }

    public final JSONObject getExtras() {
        JSONObject extras2 = this.extras;
        return extras2;
    }

    // Decodes a slice of the encoded string table
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with key and 0x52.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x52);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{52, 57, 48, 37, 28, 27, 5};
    }
}

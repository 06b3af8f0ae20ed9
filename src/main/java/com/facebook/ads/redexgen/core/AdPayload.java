/*
 * Builds a record of request data from a JSON object: several string fields, a result type, a
 * string collection parsed from a JSON array stored as text, and a string-to-string map copied
 * from a nested object. Some of these are exposed through the PackageRequirement getters. No JSON
 * key is written as a literal; each one is rebuilt by decodeString from the static byte table,
 * which the static initializer fills by calling initStrings before any lookup can run. fromJson is
 * the only method shown that parses input, and the constructor stores the references it is given.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.JsonMapUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPayload implements PackageRequirement {
    /**
     * Filled only by initStrings; every key that fromJson looks up is a slice of this array, so
     * changing its contents changes which fields are read.
     */
    public static byte[] encodedStrings;
    public final String requestId;
    public final String key;
    public final ResultType type;
    public final Collection<String> detectionStrings;
    public final Map<String, String> metadata;
    public final String detail;
    public final String url;

    static {
        initStrings();
    }

    public AdPayload(String requestId, String key, ResultType resultType, Collection<String> mDetectionStrings, Map<String, String> mMetadata, String detail, String url) {
        this.requestId = requestId;
        this.key = key;
        this.type = resultType;
        this.detectionStrings = mDetectionStrings;
        this.metadata = mMetadata;
        this.detail = detail;
        this.url = url;
    }

    // Decodes a string from the obfuscated byte table.
    public static String decodeString(int offset, int length, int key) {
        // copyOfRange throws if offset is negative or past the end of the table, and pads with
        // zero bytes if offset + length runs past it; for example, offset 0 with length 6 takes
        // the first six bytes.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the caller's key and then with the fixed 41; because XOR is
            // order-free, this equals a single XOR with key ^ 41.
            bytes[i] = (byte) ((bytes[i] ^ key) ^ 41);
        }
        // Builds the String with the platform default charset.
        return new String(bytes);
    }

    public static AdPayload fromJson(JSONObject jSONObject) {
        // A null object gives null rather than an exception, so callers must check the result.
        if (jSONObject == null) {
            return null;
        }
        // optString returns an empty string for a missing key, so absent fields come back as ""
        // rather than null.
        String mRequestId = jSONObject.optString(decodeString(0, 6, 16));
        String key = jSONObject.optString(decodeString(64, 18, 53));
        String detail = jSONObject.optString(decodeString(54, 10, 70));
        String url = JsonMapUtils.A02(jSONObject, decodeString(52, 2, 48));
        ResultType type = ResultType.fromString(jSONObject.optString(decodeString(14, 21, 27)));
        JSONArray jSONArray = null;
        // The field holds array text, not a nested array; a missing key gives "", which fails to
        // parse, so the stack trace is printed and jSONArray stays null when it reaches
        // toStringSet.
        try {
            jSONArray = new JSONArray(jSONObject.optString(decodeString(35, 17, 126)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collection<String> stringSet = AppLinkUtil.toStringSet(jSONArray);
        JSONObject optJSONObject = jSONObject.optJSONObject(decodeString(6, 8, 9));
        // Each nested value is stored through optString, so numbers and booleans are kept as their
        // text; if the nested object is missing, the map stays empty.
        Map treeMap = new HashMap();
        if (optJSONObject != null) {
            Iterator<String> it = optJSONObject.keys();
            while (it.hasNext()) {
                String next = it.next();
                treeMap.put(next, optJSONObject.optString(next));
            }
        }
        return new AdPayload(mRequestId, key, type, stringSet, treeMap, detail, url);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{84, 88, 75, 82, 76, 73, 77, 69, 84, 65, 68, 65, 84, 65, 91, 92, 68, 83, 94, 91, 86, 83, 70, 91, 93, 92, 109, 80, 87, 90, 83, 68, 91, 93, 64, 51, 50, 35, 50, 52, 35, 62, 56, 57, 8, 36, 35, 37, 62, 57, 48, 36, 122, 109, 29, 10, 30, 26, 10, 28, 27, 48, 6, 11, 125, 127, 104, 117, 106, 125, 104, 117, 115, 114, 67, 127, 115, 113, 113, 125, 114, 120};
    }

    public final String getKey() {
        return this.key;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    @Override // com.facebook.ads.redexgen.core.PackageRequirement
    public final String getAdUnitIdValue() {
        // The interface's ad-unit value is the url field read in fromJson.
        return this.url;
    }

    @Override // com.facebook.ads.redexgen.core.PackageRequirement
    public final Collection<String> getPackageNames() {
        return this.detectionStrings;
    }

    @Override // com.facebook.ads.redexgen.core.PackageRequirement
    public final ResultType getResultType() {
        return this.type;
    }
}

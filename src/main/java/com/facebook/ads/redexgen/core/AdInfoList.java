/*
 * Builds an ad content list from a JSON response that holds either an array of ad objects under a
 * masked key or a single ad object at the top level. Each ad is made by AdData.A00 and then given
 * the same JSON through A0H. The finished list also reads the outer object and receives one
 * decoded string.
 */
package com.facebook.ads.redexgen.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdInfoList extends AdContent implements Serializable {
    public static byte[] encodedStrings;
    public static final long serialVersionUID = 5751287062553772011L;

    static {
        initEncodedStrings();
    }

    public AdInfoList(List<AdData> list) {
        super(list);
    }

    /**
     * Both overrides return a fixed 0, whatever ads the list holds.
     */
    @Override
    public final int getDisplayDuration() {
        return 0;
    }

    @Override
    public final int getCreativeType() {
        return 0;
    }

    public static AdInfoList parseAdInfoList(JSONObject json, AdContext appContext) {
        JSONArray ads = json.optJSONArray(decodeString(19, 8, 20));
        ArrayList arrayList = new ArrayList();
        // A missing or empty array sends control to the else branch, so the whole object is
        // treated as one ad.
        if (ads != null && ads.length() > 0) {
            for (int i = 0; i < ads.length(); i++) {
                try {
                    JSONObject adJson = ads.getJSONObject(i);
                    AdData adData = AdData.A00(adJson);
                    adData.A0H(adJson);
                    arrayList.add(adData);
                } catch (JSONException e) {
                    appContext.getErrorLogger().logError(decodeString(0, 7, 126), LogLevel.A1d, new ErrorInfo2(e));
                    e.printStackTrace();
                }
            }
        } else {
            AdData singleAdData = AdData.A00(json);
            singleAdData.A0H(json);
            arrayList.add(singleAdData);
        }
        AdInfoList adInfoList = new AdInfoList(arrayList);
        adInfoList.populateFromJson(json);
        adInfoList.A0b(decodeString(7, 12, 8));
        return adInfoList;
    }

    // Strings are kept XOR-masked in encodedStrings and unmasked on demand
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x35);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{59, 42, 57, 56, 34, 37, 44, 84, 83, 73, 88, 79, 78, 73, 84, 73, 84, 92, 81, 66, 64, 83, 78, 84,
                82, 68, 77};
    }
}

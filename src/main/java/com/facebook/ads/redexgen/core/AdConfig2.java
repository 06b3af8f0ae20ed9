/*
 * Holds per-placement ad settings built from a string map, which fromJson produces from a JSON
 * object by turning every value into text. The constructor matches each key against text decoded
 * from keyBytes by decryptString and assigns the matching field. Unknown keys are ignored, so
 * fields not named in the input keep their defaults. One key carries a cookie list that is written
 * into the WebView CookieManager during construction. Getters expose the values, converting
 * seconds to milliseconds, and createdAt lets AdWaterfall work out when a config expires.
 */
package com.facebook.ads.redexgen.core;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdConfig2 {
    public static final String LOG_TAG;
    public static final AdPlacementType DEFAULT_PLACEMENT_TYPE;
    /**
     * Shared by every decryptString call; the constructor's slices reach offset 313, the table's
     * full length, so shortening or reordering it breaks key matching.
     */
    public static byte[] keyBytes;

    static {
        // initKeys must run first in the static block, because decryptString reads keyBytes and
        // Arrays.copyOfRange throws on a null array.
        initKeys();
        LOG_TAG = AdConfig2.class.getSimpleName();
        DEFAULT_PLACEMENT_TYPE = AdPlacementType.UNKNOWN;
    }
    public static void initKeys() {
        keyBytes = new byte[] { 
        21, 24, 17, 4, 8, 23, 27, 9, 
        31, 28, 23, 18, 23, 10, 7, 33, 
        29, 22, 27, 29, 21, 33, 10, 23, 
        29, 21, 27, 12, 125, 106, 105, 125, 
        106, 124, 103, 80, 123, 103, 125, 106, 
        124, 103, 96, 99, 107, 120, 111, 108, 
        120, 111, 121, 98, 106, 104, 106, 97, 
        108, 104, 107, 101, 108, 111, 115, 126, 
        124, 122, 114, 122, 113, 107, 64, 119, 
        122, 118, 120, 119, 107, 60, 35, 47, 
        61, 43, 40, 35, 38, 35, 62, 51, 
        21, 41, 34, 47, 41, 33, 21, 35, 
        36, 62, 47, 56, 60, 43, 38, 66, 
        93, 81, 67, 85, 86, 93, 88, 93, 
        64, 77, 107, 87, 92, 81, 87, 95, 
        107, 93, 90, 93, 64, 93, 85, 88, 
        107, 80, 81, 88, 85, 77, 23, 8, 
        5, 4, 14, 62, 21, 8, 12, 4, 
        62, 17, 14, 13, 13, 8, 15, 6, 
        62, 8, 15, 21, 4, 19, 23, 0, 
        13, 56, 60, 59, 10, 35, 60, 48, 
        34, 52, 55, 60, 57, 60, 33, 44, 
        10, 37, 48, 39, 54, 48, 59, 33, 
        52, 50, 48, 89, 94, 70, 81, 92, 
        89, 84, 81, 68, 89, 95, 94, 111, 
        84, 69, 66, 81, 68, 89, 95, 94, 
        111, 89, 94, 111, 67, 85, 83, 95, 
        94, 84, 67, 111, 72, 64, 69, 76, 
        77, 9, 93, 70, 9, 90, 76, 93, 
        9, 74, 70, 70, 66, 64, 76, 7, 
        44, 94, 73, 93, 89, 73, 95, 88, 
        115, 88, 69, 65, 73, 67, 89, 88,
        39, 88, 115, 113, 125, 117, 114, 33,
        116, 63, 46, 59, 39, 114, 96, 76,
        50, 15, 7, 30, 5, 18, 4, 74,
        108, 112, 125, 127, 121, 113, 121, 114,
        104, 67, 107, 117, 120, 104, 116, 55,
        59, 58, 34, 11, 32, 38, 53, 55,
        63, 61, 58, 51, 11, 48, 53, 32,
        53 };
    }
    /**
     * maxCacheSize and maxRequests stay at -1 unless the input map supplies them.
     */
    public int maxCacheSize = -1;
    public int maxRequests = -1;
    public AdPlacementType placementType = AdConfig2.DEFAULT_PLACEMENT_TYPE;
    public int retryCount = 1;
    public int prefetchCount = 0;
    public int delaySeconds = 0;
    public int timeoutSeconds = 20;
    public int batchSize = 0;
    public int maxWaitSeconds = 1000;
    public int refreshIntervalSeconds = 10000;
    public int bufferSize = 200;
    public int cacheTtlSeconds = 3600;
    public boolean cookiesEnabled = false;
    public List<CookieEntry> cookies = null;
    /**
     * Captured once when the object is built, in milliseconds; getCreatedAt plus getCacheTtlMs
     * gives the expiry time that AdWaterfall uses.
     */
    public final long createdAt = System.currentTimeMillis();
    // Decodes a slice of the obfuscated string table.
    public static String decryptString(int i, int i2, int i3) {
        // copyOfRange throws if i is past the end of the table or i2 is negative, and pads with
        // zero bytes if i + i2 runs beyond it.
        byte[] copyOfRange = Arrays.copyOfRange(keyBytes, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Each byte is XORed with both i3 and 27, so for i3 = 5 every byte is flipped by 5 ^
            // 27 = 30; applying the same mask twice gives back the input.
            copyOfRange[i4] = (byte) (copyOfRange[i4] ^ i3 ^ 27);
        }
        return new String(copyOfRange);
    }

    /**
     * A null object gives null, not a config with defaults.
     */
    public static AdConfig2 fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Iterator keys = jSONObject.keys();
        HashMap hashMap = new HashMap();
        while (true) {
            if (!keys.hasNext()) {
                break;
            }
            String str = (String) keys.next();
            // Values of every JSON type are turned into text, so a number 20 arrives as "20" and a
            // boolean as "true"; the constructor parses them back.
            hashMap.put(str, String.valueOf(jSONObject.opt(str)));
        }
        return new AdConfig2(hashMap);
    }

    /**
     * Walks the entries in map order, resolving each key to an index that picks the field to set.
     * A malformed numeric value makes the exception propagate and aborts construction, except for
     * the buffer-size entry, which has its own fallback.
     */
    public AdConfig2(Map<String, String> map) {
        int index;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            // The hash selects one candidate key and equals confirms it, so a different key with
            // the same hash is not matched; a mismatch or an unknown hash yields -1.
            switch (key.hashCode()) {
                case -1899431321:
                    index = key.equals(decryptString(295, 18, 79)) ? 12 : -1;
                    break;
                case -1561601017:
                    index = key.equals(decryptString(28, 17, 20)) ? 4 : -1;
                    break;
                case -856794442:
                    index = key.equals(decryptString(77, 26, 81)) ? 10 : -1;
                    break;
                case -726276175:
                    index = key.equals(decryptString(241, 15, 55)) ? 11 : -1;
                    break;
                case -634541425:
                    index = key.equals(decryptString(187, 32, 43)) ? 5 : -1;
                    break;
                case -553208868:
                    index = key.equals(decryptString(52, 9, 18)) ? 6 : -1;
                    break;
                case 3575610:
                    index = key.equals(decryptString(0, 4, 122)) ? 0 : -1;
                    break;
                case 700812481:
                    index = key.equals(decryptString(161, 26, 78)) ? 1 : -1;
                    break;
                case 858630459:
                    index = key.equals(decryptString(4, 24, 101)) ? 2 : -1;
                    break;
                case 986744879:
                    index = key.equals(decryptString(134, 27, 122)) ? 13 : -1;
                    break;
                case 1085444827:
                    index = key.equals(decryptString(45, 7, 17)) ? 3 : -1;
                    break;
                case 1183549815:
                    index = key.equals(decryptString(103, 31, 47)) ? 9 : -1;
                    break;
                case 1503616961:
                    index = key.equals(decryptString(61, 16, 4)) ? 8 : -1;
                    break;
                case 2002133996:
                    index = key.equals(decryptString(280, 15, 7)) ? 7 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Index -1 reaches default and leaves every field untouched for that entry.
            switch (index) {
                case 0:
                    this.placementType = AdPlacementType.fromString(entry.getValue());
                    break;
                case 1:
                    // Integer.parseInt throws NumberFormatException for text such as "1.5" or
                    // "null", and nothing in this switch catches it.
                    this.retryCount = Integer.parseInt(entry.getValue());
                    break;
                case 2:
                    this.prefetchCount = Integer.parseInt(entry.getValue());
                    break;
                case 3:
                    this.delaySeconds = Integer.parseInt(entry.getValue());
                    break;
                case 4:
                    this.timeoutSeconds = Integer.parseInt(entry.getValue());
                    break;
                case 5:
                    this.cacheTtlSeconds = Integer.parseInt(entry.getValue());
                    break;
                case 6:
                    // Only "true", in any letter case, gives true; any other text, including "1",
                    // gives false.
                    this.cookiesEnabled = Boolean.valueOf(entry.getValue()).booleanValue();
                    break;
                case 7:
                    this.maxCacheSize = Integer.parseInt(entry.getValue());
                    break;
                case 8:
                    this.maxRequests = Integer.parseInt(entry.getValue());
                    break;
                case 9:
                    this.batchSize = Integer.parseInt(entry.getValue());
                    break;
                case 10:
                    this.maxWaitSeconds = Integer.parseInt(entry.getValue());
                    break;
                case 11:
                    this.refreshIntervalSeconds = Integer.parseInt(entry.getValue());
                    break;
                case 12:
                    // Assigned before the try, so the field keeps the parsed list even if writing
                    // the cookies to the WebView store fails.
                    this.cookies = CookieEntry.parseCookies(entry.getValue());
                    try {
                        CookieManager instance = CookieManager.getInstance();
                        // The current accept setting is saved so it can be put back once the
                        // cookies have been written.
                        boolean acceptCookie = instance.acceptCookie();
                        instance.setAcceptCookie(true);
                        for (CookieEntry cookieEntry : this.cookies) {
                            if (cookieEntry.isValid()) {
                                // Each valid entry's value, domain, name and formatted expiration
                                // are joined with decoded fragments into one string and passed to
                                // setCookie.
                                instance.setCookie(cookieEntry.name, cookieEntry.value + decryptString(240, 1, 10) + cookieEntry.domain + decryptString(256, 8, 7) + cookieEntry.name + decryptString(271, 9, 108) + cookieEntry.formatExpiration() + decryptString(264, 7, 84));
                            }
                        }
                        // Below API 21, CookieManager changes are pushed through
                        // CookieSyncManager; newer API levels skip this step.
                        if (Build.VERSION.SDK_INT < 21) {
                            CookieSyncManager.getInstance().startSync();
                        }
                        instance.setAcceptCookie(acceptCookie);
                    } catch (Exception e) {
                        // Exceptions from the cookie work are logged as a warning and swallowed,
                        // so construction continues with the remaining entries.
                        Log.w(LOG_TAG, decryptString(219, 21, 50), e);
                    }
                    break;
                case 13:
                    // Unlike the other numeric keys, a malformed value here resets bufferSize to
                    // its default of 200 instead of aborting construction.
                    try {
                        this.bufferSize = Integer.parseInt(entry.getValue());
                        break;
                    } catch (NumberFormatException e2) {
                        this.bufferSize = 200;
                        break;
                    }
                default:
                    break;
            }
        }
    }

    public final int getCacheTtlMs() {
        // Uses int arithmetic: the default of 3600 gives 3,600,000, and only values up to
        // 2,147,483 seconds fit in an int.
        return this.cacheTtlSeconds * 1000;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final int getRefreshIntervalSeconds() {
        return this.refreshIntervalSeconds;
    }

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final int getBatchSize() {
        return this.batchSize;
    }

    public final int getMaxWaitSeconds() {
        return this.maxWaitSeconds;
    }

    public final int getPrefetchCount() {
        return this.prefetchCount;
    }

    public final long getDelayMs() {
        // The multiplication happens in int before the widening to long, so the result is exact
        // only up to 2,147,483 seconds; the default of 0 gives 0.
        return this.delaySeconds * 1000;
    }

    public final long getTimeoutMs() {
        // Same int-then-long conversion as getDelayMs; the default of 20 gives 20,000 ms.
        return this.timeoutSeconds * 1000;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final AdPlacementType getPlacementType() {
        return this.placementType;
    }

    public final boolean isCookiesEnabled() {
        return this.cookiesEnabled;
    }
}

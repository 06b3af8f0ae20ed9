/*
 * Holds one cookie record (name, value, domain, expiration) and builds lists of such records from
 * a JSON array string. parseCookies walks the array and turns each element that is a JSON object
 * into an entry through the JSONObject constructor. formatExpiration renders the expiration as
 * text, using a pattern and a time zone read from the shared byte table. Every JSON key and format
 * string comes from decodeString, which reads slices of encodedStrings, so initEncodedStrings must
 * have filled the table first; the static block does this when the class loads.
 */
package com.facebook.ads.redexgen.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CookieEntry {
    public static void initEncodedStrings() {
        encodedStrings = new byte[]{96, 110, 114, 34, 40, 49, 14, 9, 23, 18, 18, 18, 123, 119, 51, 51, 122, 26, 26, 26, 122, 46, 46, 46, 46, 119, 31, 31, 109, 58, 58, 109, 36, 36, 119, 45, 45, 45, 8, 31, 18, 11, 27, 55, 42, 34, 59, 32, 51, 38, 59, 61, 60};
    }

    static {
        initEncodedStrings();
    }

    public static byte[] encodedStrings;
    public String name;
    public String value;
    public String domain;
    public Date expiration;
    public boolean valid;

    public CookieEntry(String name, String value, String domain, Date expiration) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.expiration = expiration;
        // valid is fixed at construction and checks only value and domain. isValid also requires a
        // non-null name, and it reads the fields as they are at call time.
        this.valid = (value != null && domain != null);
    }

    public CookieEntry(JSONObject jSONObject) {
        // The JSON expiration is in seconds and is multiplied by 1000 for Date's milliseconds, so
        // 1500 becomes 1,500,000 ms. A missing key gives 0, which is the epoch rather than null.
        // optString yields an empty string, not null, for a missing key, so such entries still
        // count as valid.
        this(jSONObject.optString(decodeString(6, 3, 41)), jSONObject.optString(decodeString(0, 3, 89)), jSONObject.optString(decodeString(38, 5, 44)), new Date(jSONObject.optLong(decodeString(43, 10, 0)) * 1000L));
    }

    /**
     * Returns null when the input is null or is not a JSON array. Otherwise it returns a list,
     * possibly empty, and elements that are not JSON objects are skipped.
     */
    public static List<CookieEntry> parseCookies(String string) {
        JSONArray jSONArray;
        List<CookieEntry> list = null;
        if (string != null) {
            try {
                jSONArray = new JSONArray(string);
            } catch (JSONException e) {
                jSONArray = null;
            }
            if (jSONArray != null) {
                list = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); ++i) {
                    JSONObject jSONObject = null;
                    try {
                        jSONObject = jSONArray.getJSONObject(i);
                    } catch (JSONException ignored) {
                        jSONObject = null;
                    }
                    if (jSONObject != null) {
                        CookieEntry cookieEntry = new CookieEntry(jSONObject);
                        if (cookieEntry != null) {
                            list.add(cookieEntry);
                        }
                    }
                }
            }
        }
        return list;
    }

    public final String formatExpiration() {
        Date expirationDate = this.expiration;
        if (expirationDate == null) {
            // Default to one hour from now
            expirationDate = new Date();
            // The fallback Date is a new object set 3,600,000 ms ahead of now; the stored
            // expiration field stays null.
            expirationDate.setTime(expirationDate.getTime() + 1000 * 60 * 60);
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(9, 29, 5));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(decodeString(3, 3, 55)));
        return simpleDateFormat.format(expirationDate);
    }

    public final boolean isValid() {
        return this.value != null && this.domain != null && this.name != null;
    }

    // Decodes a slice of the encoded string table
    public static String decodeString(int start, int length, int key) {
        // Copies the slice from start up to start + length; copyOfRange throws if start lies past
        // the end of the table. Each byte is then XORed with both key and 0x52.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x52);
        }
        return new String(bytes);
    }
}

/*
 * Builds the API, config, ad-request and beacon URLs from templates in the string table. formatUrl
 * fills a template with the prefix from AdInternalSettings, and endpoint URLs also swap a
 * placeholder token for a host from ViewUtils. Two AtomicReference caches are checked first, and a
 * non-empty cached value is used in place of a built one.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class UrlBuilder {
    public static byte[] stringBytes;
    /**
     * A non-empty value here replaces the built endpoint, whatever host is passed in.
     */
    public static final AtomicReference<String> cachedEndpoint;
    public static final AtomicReference<String> cachedUrlPrefix;

    static {
        initStringBytes();
        cachedUrlPrefix=new AtomicReference<>();
        cachedEndpoint=new AtomicReference<>();
    }

    public static String getApiUrl() {
        return getUrlPrefix() + decodeString(69,19,113);
    }

    public static String getConfigUrl() {
        return getUrlPrefix() + decodeString(101,21,53);
    }

    public static String getUrlPrefix() {
        // Null or empty means the prefix is rebuilt from the template on every call.
        String str = cachedUrlPrefix.get();
        String string;
        if (TextUtils.isEmpty(str)) {
            string = formatUrl(decodeString(1,28,11));
        } else {
            string = str;
        }
        return string;
    }

    public static String getAdRequestUrl(AppContext context) {
        return resolveEndpoint(ViewUtils.getEndpointHost(context)) + decodeString(55,14,91);
    }

    public static String getBeaconUrl(AppContext context) {
        return resolveEndpoint(ViewUtils.getBeaconHost(context)) + decodeString(88,10,126);
    }

    public static String formatUrl(String fmt) {
        String prefix = AdInternalSettings.getUrlPrefix();
        // The template takes one argument: a zero-length slice when the settings prefix is empty,
        // otherwise a one-character slice followed by the prefix.
        String string = String.format(Locale.US,fmt,new Object[]{TextUtils.isEmpty(prefix) ? decodeString(101,0,35) : decodeString(0,1,40)+prefix});
        return string;
    }

    public static String resolveEndpoint(String host) {
        String str = cachedEndpoint.get();
        String string;
        if (TextUtils.isEmpty(str)) {
            // The host is applied only when nothing is cached.
            string = replaceToken(formatUrl(decodeString(29,26,108)), host);
        } else {
            string = str;
        }
        return string;
    }

    public static String replaceToken(String str, String subdomain) {
        String string;
        if (!TextUtils.isEmpty(subdomain)) {
            // Every occurrence of the three-character token is replaced; a null or empty subdomain
            // leaves the URL unchanged.
            string = str.replace(decodeString(98,3,75), subdomain);
        } else {
            string = str;
        }
        return string;
    }
    // Decodes a slice of the encoded string table.
    public static String decodeString(int i, int len, int key) {
        byte[] subArray = Arrays.copyOfRange(stringBytes,i,i+len);
        int len2=subArray.length;

        int index=0;
        while (index<len2){
            // Each byte is XORed with key^47, and XOR undoes itself. For example, key 47 gives a
            // mask of 0 and leaves the bytes unchanged.
            subArray[index]=(byte)(subArray[index]^key^47);
            index++;
        }

        return new String(subArray);
    }
    public static void initStringBytes() {
        stringBytes = new byte[]{41, 76, 80, 80, 84, 87, 30, 11, 11, 67, 86, 69, 84, 76, 1, 87, 10, 66, 69, 71, 65, 70, 75, 75,
                79, 10, 71, 75, 73, 43, 55, 55, 51, 48, 121, 108, 108, 52, 52, 52, 102, 48, 109, 37, 34, 32, 38, 33, 44,
                44, 40, 109, 32, 44, 46, 91, 21, 16, 26, 3, 43, 24, 27, 19, 19, 29, 26, 19, 91, 113, 48, 59, 42, 41, 49,
                44, 53, 1, 63, 58, 45, 1, 61, 49, 51, 51, 49, 48, 126, 48, 53, 63, 38, 14, 34, 40, 63, 50, 19, 19, 19,
                53, 44, 35, 41, 35, 47, 41, 35, 46, 42, 35, 35, 45, 35, 42, 43, 53, 120, 111, 125, 105};
    }
}

/*
 * Turns a URL into a cache file name: a hash from KeyHasher, followed by a decoded separator and
 * the URL's extension when extractExtension finds one. Every case without a usable extension
 * returns the same decoded constant.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import java.util.Arrays;

public final class CacheKeyGenerator {
    private String extractExtension(final String url) {
        String extension;
        final int lastDot = url.lastIndexOf('.');
        final int lastSlash = url.lastIndexOf('/');
        if (lastDot == -1) {
            extension = decode(1,0,18);
        } else {
            // Only a dot after the last slash counts, so for a.com/img the dot in the host gives
            // no extension.
            if (lastDot > lastSlash) {
            //only an extension of at most four characters is kept
                if ((lastDot + 2 + 4) > url.length()) {
                    extension = url.substring(lastDot + 1, url.length());
                } else {
                    extension = decode(1,0,18);
                }
            } else {
                extension = decode(1,0,18);
            }
        }
        return extension;
    }
    public final String buildKey(final String url) {
        final String extension = extractExtension(url);
        String key = KeyHasher.hash(url);
        // Without an extension the key is the bare hash.
        if (!TextUtils.isEmpty(extension)) {
            String TAG = decode(0,1,98);
            key = new StringBuilder().append(key).append(TAG).append(extension).toString();
        }
        return key;
    }

    public static byte[] encodedStrings;
    public static void initStrings() {
        encodedStrings = new byte[] {72,};
    }
    static {
        initStrings();
    }

    // unmasks a slice of encodedStrings
    public static String decode(int start, int len, int key) {
        byte[] r = Arrays.copyOfRange(encodedStrings, start, start+len);
        for (int i=0; i<r.length;i++) {
            // XOR with both key and 4; the same call masks and unmasks.
            r[i] = (byte) (r[i] ^ key ^ 4);
        }
        return new String(r);
    }
}

/*
 * Holds the parts of one outgoing HTTP request: its method, a second string, a body and the
 * callback that gets the result. Only the URL is set by the constructor; the other fields start
 * empty and are read back through the final getters. The URL starts as decoded default text, is
 * replaced by the url argument unless that is null, and gets a decoded separator plus the cache
 * callback's build() text appended when that text is non-empty.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.DefaultCacheCallback;
import com.facebook.ads.redexgen.core.RequestCallback;

import java.util.Arrays;

public abstract class HttpRequestBase {
    public static byte[] A05;
    public HttpMethod A01;
    public String A02;
    public byte[] A04;

    public String A03 = A00(1, 0, 30);
    public RequestCallback A00;

    public HttpRequestBase(String url, DefaultCacheCallback defaultCacheCallback, RequestCallback requestListener) {
        if (url != null) {
            this.A03 = url;
        }
        if (defaultCacheCallback != null && !defaultCacheCallback.build().isEmpty()) {
            // build() is called once for the check and again for the appended part, so both calls
            // must return the same text for the result to be consistent.
            this.A03 += A00(0, 1, 127) + defaultCacheCallback.build();
        }
        this.A00 = requestListener;
    }

    public final RequestCallback A02() {
        return this.A00;
    }

    public final HttpMethod A03() {
        return this.A01;
    }

    public final String A04() {
        return this.A02;
    }

    public final String A05() {
        return this.A03;
    }

    public final byte[] A06() {
        return this.A04;
    }

    // Decodes a slice of the obfuscated string table.
    public static String A00(int start, int length, int key) {
        byte[] b = Arrays.copyOfRange(A05, start, start + length);
        for (int i = 0; i < b.length; i++) {
            // Each byte is shifted down by the key plus 67, and the cast wraps the result back
            // into the byte range.
            b[i] = (byte) (b[i] - key - 67);
        }
        return new String(b);
    }

    public static void A01() {
        A05 = new byte[]{1};
    }

    static {
        // Runs when the class loads, so the table is filled before any instance initializer
        // decodes the default URL.
        A01();
    }
}

package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.CacheEntry;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Debug log of the HTTP client: the request before it is sent, the response, and free lines.
 * A7L says whether logging is on.
 */
public interface HttpTrafficLogger {
    void A7s(HttpURLConnection connection, Object body) throws IOException;

    void A7t(CacheEntry entry);

    void A7Y(String statement);

    boolean A7L();
}

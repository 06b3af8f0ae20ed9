package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One HTTP response of the SDK's client (AdConfig): the URL asked, the status code, the response
 * headers and the body bytes.
 */
public final class CacheEntry {
    private final String url;
    private final int statusCode;
    private final Map<String, List<String>> headers;
    @Nullable
    private final byte[] data;

    public CacheEntry(String url, int statusCode, @Nullable Map<String, List<String>> headers, @Nullable byte[] data) {
        this.url = url;
        this.statusCode = statusCode;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
        this.data = data;
    }

    public String getUrl() {
        return this.url;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * The response headers by name; the status line sits under the null name.
     */
    public Map<String, List<String>> A61() {
        return this.headers;
    }

    @Nullable
    public byte[] getData() {
        return this.data;
    }

    /**
     * The body read as UTF-8 text, or null when the response had no body.
     */
    @Nullable
    public String getBody() {
        return this.data != null ? new String(this.data, StandardCharsets.UTF_8) : null;
    }

    /**
     * One line for logs: status code and URL.
     */
    public String getSummary() {
        return this.statusCode + " " + this.url;
    }
}

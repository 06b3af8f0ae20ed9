package com.facebook.ads.redexgen.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request of the HTTP client, in the order they were put. build() gives
 * them URL-encoded (key=value pairs joined by '&'), as a POST form body or a GET query.
 */
public class DefaultCacheCallback<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    public String build() {
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<K, V> entry : entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            // A null value is sent as an empty one, so its key still reaches the server.
            V value = entry.getValue();
            encoded.append(encode(String.valueOf(entry.getKey())))
                    .append('=')
                    .append(encode(value == null ? "" : String.valueOf(value)));
        }
        return encoded.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM and Android runtime has UTF-8.
            throw new IllegalStateException(e);
        }
    }
}

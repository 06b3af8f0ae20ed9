/*
 * Writes HTTP request details and cached-response details to standard output, as an
 * HttpTrafficLogger. A7s prints a banner, the method and URL, a string body and the request
 * headers. A7t prints a banner, then the URL, status, headers and body of a CacheEntry. Both send
 * every line through A7Y and use A02 to print one line per header value. Labels are decoded from
 * the byte table by A00.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.CacheEntry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class ConsoleHttpLogger implements HttpTrafficLogger {
    public static byte[] A00;

    static
    {
        A01();
    }

    public static void A01()
    {
        A00 = new byte[] { 23, 23, 23, -6, 34, 46, 46, 42, -6, 44, 63, 77, 74, 73, 72, 77, 63, -6, 23, 23, 23, 3, 47, 46, 52, 37, 46, 52, -6, -54, 57, 90, 71, 90, 91, 89, 32, 6, -15, -68, -24, -25, -19, -34, -25, -19, -77, -103, -35, -35, -35, -64, -24, -12, -12, -16, -64, -14, 5, 17, 21, 5, 19, 20, -64, -35, -35, -35, 54, 73, 71, 73, 77, 90, 73, 4, 89, 86, 80, 30, 4, -21 };
    }

    // Decodes a slice of the encoded string table.
    public static String A00( int offset, int count, int key)
    {
        byte[] decoded = Arrays.copyOfRange(A00, offset, offset + count);
        for (int i = 0; i < decoded.length; ++i)
        {
            // Bytes are shifted down by key plus 107.
            decoded[i] = (byte) (decoded[i] - key - 107);
        }
        return new String(decoded);
    }
    
    private void A02( Map < String, List < String >> headers) {
        if (headers == null) {
            return;
        }
        for (String key : headers.keySet()) {
            // Each value of a multi-valued header gets its own line, joined to its key by a
            // one-character decoded string; a null value list would throw here.
            for (String value : headers.get(key)) {
                A7Y(key + A00(81, 1, 70) + value);
            }
        }
    }

    @Override
    public void A7s( HttpURLConnection connection,
                                      Object body) throws IOException {
        A7Y(A00(48, 20, 53));
        A7Y(connection.getRequestMethod() + A00(38, 1, 102) + connection.getURL().toString());
        // Non-string bodies, including null, are not printed.
        if (body instanceof String) {
            A7Y(A00(39, 9, 14) + (String) body);
        }
        A02(connection.getRequestProperties());
    }

    @Override
    public void A7t( CacheEntry entry) {
        // A null entry prints nothing at all.
        if (entry != null) {
            A7Y(A00(0, 21, 111));
            A7Y(A00(68, 13, 121) + entry.getUrl());
            A7Y(A00(30, 8, 123) + entry.getStatusCode());
            A02(entry.A61());
            A7Y(A00(21, 9, 85) + entry.getBody());
        }
    }

    @Override
    public void A7Y( String statement) {
        System.out.println(statement);
    }

    @Override
    public boolean A7L() {
        return false;
    }
}

/*
 * Implements the HttpConnector steps on java.net.HttpURLConnection: opening a connection from a
 * URL string, setting its method, direction flags and headers, moving bodies in and out, and
 * judging a failed request. A caller opens with AAz, configures with ABG before taking any stream,
 * then writes with AB1 and ADK and reads with AB0 and ABa. Header names and values and the log
 * message come from a byte table decoded by A00, which the static block fills when the class
 * loads.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.CacheEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public abstract class HttpConnectorBase implements HttpConnector {
    public static byte[] A01;
    /**
     * Decides in A9A whether a failure is logged; set once by the constructor.
     */
    public final HttpTrafficLogger A00;

    /**
     * Defaults to a ConsoleHttpLogger logger.
     */
    public HttpConnectorBase() {
        this(new ConsoleHttpLogger());
    }

    public HttpConnectorBase(HttpTrafficLogger networkLogger) {
        this.A00 = networkLogger;
    }

    /**
     * Logs and prints the exception only when the logger allows it. Returns true only when the
     * exception carries a cache entry with A6k() above zero.
     */
    @Override
    public final boolean A9A(NetworkRequestException networkException) {
        CacheEntry cacheEntry = networkException.A00();
        // The switch runs as a small state machine: logging state 2 is entered only when A7L
        // allows it, and every path then goes on to state 3.
        int i = this.A00.A7L() ? 2 : 3;
        while (true) {
            switch (i) {
                case 2:
                    this.A00.A7Y(A00(0, 31, 42));
                    networkException.printStackTrace();
                    i = 3;
                    break;
                case 3:
                    // A null entry, or a status code of zero or below, returns false; an entry
                    // with status 404 goes 3, 4, 5 and returns true, one with status 0 goes 3, 4,
                    // 7 and returns false.
                    i = cacheEntry == null ? 7 : 4;
                    break;
                case 4:
                    i = cacheEntry.getStatusCode() <= 0 ? 7 : 5;
                    break;
                case 5:
                    return true;
                case 6:
                    return false;
                case 7:
                    return false;
                default:
                    break;
            }
        }
    }

    @Override
    public final HttpURLConnection AAz(String str) throws IOException {
        // A malformed string throws MalformedURLException, which is an IOException; a URL whose
        // connection is not an HttpURLConnection fails the cast with ClassCastException.
        return (HttpURLConnection) new URL(str).openConnection();
    }

    @Override
    public final InputStream AB0(HttpURLConnection httpURLConnection) throws IOException {
        return httpURLConnection.getInputStream();
    }

    @Override
    public final OutputStream AB1(HttpURLConnection httpURLConnection) throws IOException {
        return httpURLConnection.getOutputStream();
    }

    @Override
    public final void ABG(HttpURLConnection httpURLConnection, HttpMethod requestConfig, String headerValue) throws IOException {
        // These settings must come before AB0 or AB1 opens the connection, since HttpURLConnection
        // refuses them once it is connected.
        httpURLConnection.setRequestMethod(requestConfig.A02());
        httpURLConnection.setDoOutput(requestConfig.A04());
        httpURLConnection.setDoInput(requestConfig.A03());
        // The decoded header is added only for a non-null value, while the fixed pair below is set
        // on every request.
        if (headerValue != null) {
            httpURLConnection.setRequestProperty(A00(45, 12, 18), headerValue);
        }
        httpURLConnection.setRequestProperty(A00(31, 14, 112), A00(57, 5, 85));
    }

    @Override
    public final byte[] ABa(InputStream inputStream) throws IOException {
        // Reads in 16 KB chunks until end of stream and holds the whole body in memory. The stream
        // is left open for the caller.
        byte[] buffer = new byte[16384];
        int bytesRead = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i2 = 2;
        while (true) {
            switch (i2) {
                case 2:
                    bytesRead = inputStream.read(buffer);
                    // read returns -1 only at end of stream, so state 2 repeats after each write
                    // until then.
                    i2 = bytesRead != -1 ? 3 : 4;
                    break;
                case 3:
                    // Only bytesRead bytes are copied, as one read may fill part of the buffer; a
                    // 40000-byte body may come as 16384, 16384 and 7232.
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                    i2 = 2;
                    break;
                case 4:
                    byteArrayOutputStream.flush();
                    return byteArrayOutputStream.toByteArray();
                default:
                    break;
            }
        }
    }

    @Override
    public final void ADK(OutputStream outputStream, byte[] body) throws IOException {
        // Writes the whole body in one call; flushing and closing the stream are left to the
        // caller.
        outputStream.write(body);
    }

    // Decodes a slice of the obfuscated string table.
    public static String A00(int start, int length, int key) {
        // Subtracts key and 13 from each byte of the slice; a start past the table throws, and an
        // end past it pads the copy with zero bytes.
        byte[] b = Arrays.copyOfRange(A01, start, start + length);
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (b[i] - key - 13);
        }
        return new String(b);
    }

    public static void A01() {
        A01 = new byte[]{121, -104, -86, -96, -102, -119, -100, -88, -84, -100, -86, -85, 127, -104, -91, -101, -93, -100, -87, 101, -90, -91, 124, -87, -87, -90, -87, 87, -98, -90, -85, -66, -32, -32, -30, -19, -15, -86, -64, -27, -34, -17, -16, -30, -15, 98, -114, -115, -109, -124, -115, -109, 76, 115, -104, -113, -124, -73, -74, -88, -113, -102};
    }

    static {
        // Runs once when the class loads, so the table is filled before any decode.
        A01();
    }
}

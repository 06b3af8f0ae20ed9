package com.facebook.ads.redexgen.X;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The connection steps of the HTTP client: open, configure, read, write, and tell whether a
 * failure still carries a response.
 */
public interface HttpConnector {
    boolean A9A(NetworkRequestException networkException);

    HttpURLConnection AAz(String url) throws IOException;

    InputStream AB0(HttpURLConnection httpURLConnection) throws IOException;

    OutputStream AB1(HttpURLConnection httpURLConnection) throws IOException;

    void ABG(HttpURLConnection httpURLConnection, HttpMethod requestConfig, String headerValue) throws IOException;

    byte[] ABa(InputStream inputStream) throws IOException;

    void ADK(OutputStream outputStream, byte[] body) throws IOException;
}

package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.NetworkRequestException;
import com.facebook.ads.redexgen.X.HttpMethod;
import com.facebook.ads.redexgen.X.HttpRequestBase;
import com.facebook.ads.redexgen.X.HttpConnectorBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK's HTTP client, one per process (CacheManager.getAdConfig). Each request goes over
 * HttpURLConnection with the headers of the installed ParamsProvider and comes back as a
 * CacheEntry, whatever its status code. post and getEntry wait for the answer; send answers a
 * RequestCallback from a background thread.
 */
public final class AdConfig {
    private static final int TIMEOUT_MS = 30000;
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded;charset=UTF-8";

    private final HttpConnectorBase connector = new Connector();

    /**
     * Posts the URL-encoded params (DefaultCacheCallback.build) as a form. Returns null when no
     * response came at all.
     */
    @Nullable
    public CacheEntry post(String url, String params) {
        return executeOrNull(new Request(url, null, null, HttpMethod.A07, FORM_CONTENT_TYPE, params.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * GET with the params as the query. Returns null when no response came at all.
     */
    @Nullable
    public CacheEntry getEntry(String url, DefaultCacheCallback params) {
        return executeOrNull(new Request(url, params, null, HttpMethod.A06, null, null));
    }

    /**
     * Posts like post, on a background thread, and tells the callback (if any) the response or
     * the failure.
     */
    public void send(String url, String params, @Nullable RequestCallback callback) {
        final Request request = new Request(url, null, callback, HttpMethod.A07, FORM_CONTENT_TYPE, params.getBytes(StandardCharsets.UTF_8));
        ThreadPools.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                deliver(request);
            }
        });
    }

    private void deliver(HttpRequestBase request) {
        RequestCallback callback = request.A02();
        CacheEntry response;
        try {
            response = execute(request);
        } catch (NetworkRequestException e) {
            if (callback != null) {
                if (this.connector.A9A(e)) {
                    callback.logAdEvent(e.A00());
                } else {
                    callback.logError(e);
                }
            }
            return;
        }
        if (callback != null) {
            callback.logAdEvent(response);
        }
    }

    @Nullable
    private CacheEntry executeOrNull(HttpRequestBase request) {
        try {
            return execute(request);
        } catch (NetworkRequestException e) {
            return this.connector.A9A(e) ? e.A00() : null;
        }
    }

    private CacheEntry execute(HttpRequestBase request) throws NetworkRequestException {
        String url = request.A05();
        HttpURLConnection connection = null;
        try {
            connection = this.connector.AAz(url);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            this.connector.ABG(connection, request.A03(), request.A04());
            ParamsProvider provider = CacheManager.paramsProvider.get();
            if (provider != null) {
                for (Map.Entry<String, String> header : provider.buildRequestParams(false).entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            byte[] body = request.A06();
            if (this.connector.A00.A7L()) {
                this.connector.A00.A7s(connection, body != null ? new String(body, StandardCharsets.UTF_8) : null);
            }
            if (request.A03().A04() && body != null) {
                OutputStream out = this.connector.AB1(connection);
                try {
                    this.connector.ADK(out, body);
                } finally {
                    out.close();
                }
            }
            int statusCode = connection.getResponseCode();
            // A 4xx or 5xx answer has its body on the error stream.
            InputStream in = statusCode >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : this.connector.AB0(connection);
            byte[] data = null;
            if (in != null) {
                try {
                    data = this.connector.ABa(in);
                } finally {
                    in.close();
                }
            }
            CacheEntry response = new CacheEntry(url, statusCode, connection.getHeaderFields(), data);
            if (this.connector.A00.A7L()) {
                this.connector.A00.A7t(response);
            }
            return response;
        } catch (IOException e) {
            throw new NetworkRequestException(e, statusOnly(connection, url));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The status the server answered before a failure, without a body, or null when it never
     * answered.
     */
    @Nullable
    private static CacheEntry statusOnly(@Nullable HttpURLConnection connection, String url) {
        if (connection == null) {
            return null;
        }
        try {
            int statusCode = connection.getResponseCode();
            return statusCode > 0 ? new CacheEntry(url, statusCode, connection.getHeaderFields(), null) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The connection steps of HttpConnectorBase with its default debug log.
     */
    private static final class Connector extends HttpConnectorBase {
    }

    /**
     * One request: method, content type and body beside the URL (with the query) and callback
     * that HttpRequestBase keeps.
     */
    private static final class Request extends HttpRequestBase {
        Request(String url, @Nullable DefaultCacheCallback query, @Nullable RequestCallback callback, HttpMethod method,
                @Nullable String contentType, @Nullable byte[] body) {
            super(url, query, callback);
            this.A01 = method;
            this.A02 = contentType;
            this.A04 = body;
        }
    }
}

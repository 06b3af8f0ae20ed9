/*
 * Each test starts an AdServerStandIn and points both of UrlBuilder's cached URL fields at it, and
 * clears them afterwards so later tests do not build URLs against a stopped server. The first test
 * posts the base params through CacheManager's client and checks the echoed body, the recorded
 * form, the user agent header, and a header holding base64 of deflated JSON. The second test
 * installs a WebView shadow whose first getSettings call throws, and checks that UserAgentHelper
 * still returns a user agent after exactly one more call.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import standin.AdServerStandIn;

/**
 * A request through the SDK's own client reaches the stand-in server with the SDK's parameters
 * and the client's headers: the user agent and the environment payload collected from the
 * (Robolectric) device.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private AdServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = AdServerStandIn.start();
        // Echoes the posted form, so the test sees the client read the reply.
        server.answer(request -> AdServerStandIn.Reply.text(200, request.body));
        UrlBuilder.cachedEndpoint.set(server.baseUrl());
        UrlBuilder.cachedUrlPrefix.set(server.baseUrl());
    }

    @After
    public void stopServer() {
        // Both fields are reset before the server stops, so nothing later resolves to the stopped
        // server's address.
        UrlBuilder.cachedEndpoint.set(null);
        UrlBuilder.cachedUrlPrefix.set(null);
        server.stop();
    }

    @Test
    public void postCarriesParamsUserAgentAndEnvironment() throws Exception {
        AppContext2 appContext = new AppContext2(RuntimeEnvironment.getApplication());
        CacheManager.prepare();
        RequestParamsProvider headers = new RequestParamsProvider(appContext);
        // The provider is registered before the post and kept in a local, so the same instance can
        // rebuild the expected user agent below.
        CacheManager.setParamsProvider(headers);

        Map<String, String> baseParams = ParamsBuilder.getBaseParams(appContext);
        DefaultCacheCallback<String, String> params = new DefaultCacheCallback<>();
        params.putAll(baseParams);
        // params.build() is used both as the posted form and as the expected reply, which works
        // because the server echoes the body.
        CacheEntry response = CacheManager.getAdConfig(appContext).post(UrlBuilder.getApiUrl(), params.build());

        assertEquals(200, response.getStatusCode());
        assertEquals(params.build(), response.getBody());
        assertEquals(1, server.requests().size());
        AdServerStandIn.Recorded request = server.requests().get(0);
        assertEquals("POST", request.method);
        // The decoded form must equal the base params exactly, so the client adds no form fields
        // of its own.
        assertEquals(baseParams, request.form());
        // The package name must appear in the form under one of the base params' keys.
        assertEquals(appContext.getPackageName(), request.form().get(ParamsBuilder.decodeString(9, 6, 44)));

        String userAgentHeader = RequestParamsProvider.decode(23, 10, 84);
        String userAgent = request.header(userAgentHeader);
        assertNotNull(userAgent);
        assertFalse(userAgent.isEmpty());
        // The sent header must equal what buildRequestParams(false) yields for the same key, so
        // the client passes the provider's value on unchanged.
        assertEquals(headers.buildRequestParams(false).get(userAgentHeader), userAgent);

        String payload = request.header(RequestParamsProvider.decode(0, 23, 48));
        assertNotNull(payload);
        // The header is base64; the decoded bytes are a zlib stream, which inflate turns back into
        // JSON text.
        JSONObject environment = new JSONObject(inflate(Base64.decode(payload, Base64.DEFAULT)));
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        assertEquals(Build.MODEL, environment.getString(ParamsBuilder.decodeString(26, 5, 117)));
        assertEquals(appContext.getAdState().getSessionId(), environment.getString(ParamsBuilder.decodeString(63, 10, 115)));
        // The expected width is in density-independent units: pixels divided by
        // ViewStyleUtils.density, then cut to an int. For example, 480 px at density 2 gives
        // "240".
        assertEquals(String.valueOf((int) (metrics.widthPixels / ViewStyleUtils.density)),
                environment.getString(EnvParamsCollector.decodeString(305, 12, 20)));
    }

    /**
     * A web view whose first settings call fails, as when the platform's web view is not ready yet.
     */
    @Implements(android.webkit.WebView.class)
    public static class ShadowFirstSettingsFailWebView extends ShadowWebView {
        /**
         * Static, so one count covers every WebView built under this shadow; the test resets it
         * because the value would otherwise carry over.
         */
        static int settingsCalls;

        @Implementation
        @Override
        protected WebSettings getSettings() {
            // Post-increment means only the call that reads 0 throws; every later call reaches the
            // real settings.
            if (settingsCalls++ == 0) {
                throw new IllegalStateException("web view not ready");
            }
            return super.getSettings();
        }
    }

    @Test
    @Config(shadows = ShadowFirstSettingsFailWebView.class)
    public void userAgentTaskRunsAgainAfterAFailedAttempt() {
        ShadowFirstSettingsFailWebView.settingsCalls = 0;
        AppContext2 appContext = new AppContext2(RuntimeEnvironment.getApplication());

        String userAgent = UserAgentHelper.fetchUserAgent(appContext);

        assertNotNull(userAgent);
        // Two calls means one failed attempt and one successful retry, with no further settings
        // call once a user agent is obtained.
        assertEquals(2, ShadowFirstSettingsFailWebView.settingsCalls);
    }

    /**
     * Reads the inflated stream in 4 KB chunks until read returns -1, then decodes the collected
     * bytes as UTF-8.
     */
    private static String inflate(byte[] deflated) throws Exception {
        InputStream in = new InflaterInputStream(new ByteArrayInputStream(deflated));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

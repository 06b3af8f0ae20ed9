/*
 * An abstract WebView base for ad content. Its constructor installs the chrome and view clients
 * from overridable factory methods. It then runs WebViewInitializer and applies settings:
 * JavaScript and DOM storage, media playback without a user gesture, debugging in debug builds,
 * hidden scrollbars, and third-party cookies. A destroyed flag records teardown so callers can ask
 * isDestroyed() before using the view.
 */
package com.facebook.ads.redexgen.core;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.Arrays;

public abstract class BaseWebView extends WebView {
    public static byte[] encodedStrings;
    public static final String TAG;
    /**
     * Set only by destroy() and never cleared.
     */
    public boolean destroyed;
    public final AdContext adContext;

    // Decodes a slice of the obfuscated string table
    public static String decodeString(int i, int i2, int i3) {
        byte[] decodedString = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < decodedString.length; i4++) {
            // Each byte is XORed with the key i3 and with 101, over bytes i to i + i2.
            decodedString[i4] = (byte) (decodedString[i4] ^ i3 ^ 101);
        }
        return new String(decodedString);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{31, 56, 48, 53, 60, 61, 121, 45, 54, 121, 48, 55, 48, 45, 48, 56, 53, 48, 35, 60, 121, 26, 54, 54, 50, 48, 60, 20, 56, 55, 56, 62, 60, 43, 119};
    }

    static {
        initEncodedStrings();
        // Runs after the table is filled. Both happen once, when the class loads.
        TAG = BaseWebView.class.getSimpleName();
    }

    public BaseWebView(AdContext adContext) {
        super(adContext);
        this.adContext = adContext;
        // Called from the constructor, so subclass overrides of the factory methods run before the
        // subclass's own fields are assigned.
        setupWebView();
    }

    private void setupWebView() {
        setWebChromeClient(createWebChromeClient());
        setWebViewClient(createWebViewClient());
        // Runs after both clients are set, so the initializer sees this view's own clients.
        WebViewInitializer.initialize(this);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17. False lets media start without a
        // tap.
        if (Build.VERSION.SDK_INT >= 17) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Remote debugging is switched on only in debug builds on API 19 or later.
        if (BuildConfigApi.isDebug() && Build.VERSION.SDK_INT >= 19) {
            setWebContentsDebuggingEnabled(true);
        }
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        // setAcceptThirdPartyCookies exists from API 21. A failure only logs a warning, so
        // construction still finishes.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            } catch (Exception e) {
                Log.w(TAG, decodeString(0, 35, 60));
            }
        }
    }

    /**
     * Default client. Subclasses override this to install their own.
     */
    public WebChromeClient createWebChromeClient() {
        return new WebChromeClient();
    }

    public WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    @Override
    public void destroy() {
        // The flag is set before the platform teardown runs.
        this.destroyed = true;
        super.destroy();
    }

    public AdContext getAdContextWrapper() {
        return this.adContext;
    }
}

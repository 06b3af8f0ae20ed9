/*
 * A WebViewClient that forwards page start and finish events to a listener, and decides which URL
 * loads the web view performs itself. Loads in an AdWebView go to that view's onClick. Schemes
 * listed by BrowserView.getSupportedSchemes() load in place, and so does any URL once the context
 * is gone. Any other URL is sent to an activity through an Intent. The listener and the context
 * are held only through weak references, so this client never keeps them alive. The intent action
 * and the log texts come from a byte table that decodeString transforms at call time.
 */
package com.facebook.ads.redexgen.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class AdWebViewClient extends WebViewClient {
    public static byte[] encodedStrings;
    /**
     * Weak reference, so get() returns null once the context has been collected, and every use
     * checks for that.
     */
    public final WeakReference<AdContext> contextRef;
    public final WeakReference<WebViewListener> listenerRef;

    public AdWebViewClient(WeakReference<WebViewListener> listenerRef, WeakReference<AdContext> contextRef) {
        this.listenerRef = listenerRef;
        this.contextRef = contextRef;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // When the listener has been collected, the event is dropped without error.
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onPageFinished(str);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onPageStarted(str);
        }
    }

    // Decodes a slice of the obfuscated string table
    public static String decodeString(int i, int i2, int i3) {
        // Copies bytes from i up to i + i2, so i2 is a length. If that end runs past the table,
        // copyOfRange pads the copy with zero bytes.
        byte[] decodedString = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < decodedString.length; i4++) {
            // Each byte is XORed with the key i3 and with 0x3f. For example, byte 0x10 with key
            // 0x01 gives 0x10 ^ 0x01 ^ 0x3f = 0x2e.
            decodedString[i4] = (byte) (decodedString[i4] ^ i3 ^ 0x3f);
        }
        return new String(decodedString);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{1, 35, 52, 41, 54, 41, 52, 57, 96, 46, 47, 52, 96, 38, 47, 53, 46, 36, 96, 52, 47, 96, 40, 33, 46, 36, 44, 37, 96, 21, 18, 9, 110, 65, 122, 127, 122, 123, 99, 122, 52, 113, 108, 119, 113, 100, 96, 125, 123, 122, 52, 123, 119, 119, 97, 102, 102, 113, 112, 52, 99, 124, 113, 122, 52, 96, 102, 109, 125, 122, 115, 52, 96, 123, 52, 124, 117, 122, 112, 120, 113, 52, 65, 70, 93, 58, 79, 64, 74, 92, 65, 71, 74, 0, 71, 64, 90, 75, 64, 90, 0, 79, 77, 90, 71, 65, 64, 0, 120, 103, 107, 121};
    }

    static {
        // Fills the table when the class loads, before any decodeString call can read it.
        initEncodedStrings();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // In an ad's page a tapped link is the ad's click: the ad web view opens it, not the page.
        if (webView instanceof AdWebView) {
            ((AdWebView) webView).onClick(str);
            return true;
        }
        Uri parse = Uri.parse(str);
        // Returning false lets the web view load the URL itself. With no context left, no activity
        // can be started.
        if (BrowserView.getSupportedSchemes().contains(parse.getScheme()) || this.contextRef.get() == null) {
            return false;
        }
        try {
            this.contextRef.get().startActivity(new Intent(decodeString(86, 26, 17), parse));
            // True tells the web view the URL was handled outside it.
            return true;
        } catch (ActivityNotFoundException e) {
            // No installed app handles this URI, so a warning is logged and control falls through.
            Log.w(BrowserView.TAG, decodeString(0, 33, 127), e);
        } catch (Exception e2) {
            Log.e(BrowserView.TAG, decodeString(33, 53, 43), e2);
        }
        // Reached only when starting the activity failed, and the web view then tries the load
        // itself.
        return false;
    }
}

/*
 * Checks that WebAdController.loadContent hands its web view the content from the supplier lambda,
 * prefixed by WebViewUrlLoader.decodeString(0, 11, 27); the Robolectric shadow records this as the
 * last loaded URL.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A web ad's controller loads the ad's inline content into its web view behind the loader's
 * fixed prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewUrlLoaderTest {

    @Test
    public void loadsAdContentIntoWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContext adContext = new AdContext(activity, new AppContext2(activity.getApplication()));
        WebView webView = new WebView(activity);

        // The lambda supplies the ad's inline content, here the string showAd().
        new WebAdController(adContext, webView, () -> "showAd()").loadContent();

        assertEquals(WebViewUrlLoader.decodeString(0, 11, 27) + "showAd()", shadowOf(webView).getLastLoadedUrl());
    }
}

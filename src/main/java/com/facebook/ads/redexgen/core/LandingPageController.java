/*
 * Hosts an in-app browser screen: the constructor stacks a link bar at the top, a browser view
 * filling the space below it and a thin progress bar over the browser's top edge inside the host
 * container, then subscribes a listener to the event bus. onCreate takes the page address, request
 * id and start time from the launch intent, or from the saved bundle when the screen is recreated,
 * and loads the page. The first onPause sends one timing record to the logger, and onDestroy
 * unsubscribes and tears the browser down. Every key and fallback string comes from decodeString
 * over the class's own byte table.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.redexgen.X.PageLoadTimings;

import java.util.Arrays;

@TargetApi(19)
public final class LandingPageController implements AdActivityDelegate {
    public static byte[] encodedBytes;
    public static final String TAG;
    public final EventBus eventBus;
    public final BrowserView webView;
    public final LinkHolder urlBar;
    public final ProgressBar progressBar;
    public final AdConfig3 logger;
    public final EventListener listener =
            new PageEventListener(this);
    /**
     * Starts true and is read and written only through the static isReady and setReady helpers
     * below.
     */
    public boolean ready = true;
    /**
     * -1 marks "not yet set", so only the first onCreate stamps it and a recreated screen keeps
     * the original time.
     */
    public long pageLoadStartMs = -1L;
    /**
     * Cleared on the first onPause so the timing record is logged at most once per controller.
     */
    public boolean pendingReport = true;
    public String url;
    public String requestId;
    /**
     * Stays -1 when neither the intent nor the bundle carries the value.
     */
    public long startTimeMs;

    static {
        // Must run before TAG and before any decodeString call, because decodeString reads
        // encodedBytes and would fail on a null table.
        initEncodedBytes();
        TAG = LandingPageController.class.getSimpleName();
    }

    public LandingPageController(EventBus eventBus,
                                 AdContext adContext,
                                 AdConfig3 logger,
                                 ActivityHost container) {
        this.eventBus = eventBus;
        this.logger = logger;

        // Converts 2 dp to pixels for the progress bar height and truncates it, e.g. density 3.0
        // gives 6 px and density 1.5 gives 3 px.
        int px = (int) (2.0F * ViewStyleUtils.density);

        this.urlBar = new LinkHolder(adContext);
        // A generated id is needed because the browser and progress bar use RelativeLayout.BELOW
        // against it.
        this.urlBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams urlLp =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        urlLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.urlBar.setListener(new LinkListener(this, eventBus));
        container.addView(this.urlBar, urlLp);

        this.webView = new BrowserView(adContext,
                new WebViewListener(this));
        RelativeLayout.LayoutParams webViewLp =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        webViewLp.addRule(RelativeLayout.BELOW, this.urlBar.getId());
        // Being both below the link bar and aligned to the parent bottom makes the browser fill
        // the remaining height.
        webViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(this.webView, webViewLp);

        this.progressBar =
                new ProgressBar(
                        adContext,
                        null,
                        android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressLp =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, px);
        progressLp.addRule(RelativeLayout.BELOW, this.urlBar.getId());
        this.progressBar.setProgress(0);
        // Added after the browser and also placed below the link bar, so it is drawn on top of the
        // browser's upper edge.
        container.addView(this.progressBar, progressLp);

        // Paired with the unsubscribe in onDestroy.
        this.eventBus.subscribe(this.listener);
    }

    public static LinkHolder getUrlBar(LandingPageController controller) {
        return controller.urlBar;
    }

    public static ProgressBar getProgressBar(LandingPageController controller) {
        return controller.progressBar;
    }

    public static BrowserView getWebView(LandingPageController controller) {
        return controller.webView;
    }

    public static boolean isReady(LandingPageController controller) {
        return controller.ready;
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setReady(LandingPageController controller, boolean ready) {
        controller.ready = ready;
        return ready;
    }

    @Override
    public final void onCreate(Intent intent,
                               Bundle bundle,
                               EventBus eventBus) {
        if (this.pageLoadStartMs < 0) {
            this.pageLoadStartMs = System.currentTimeMillis();
        }
        // A null bundle means a fresh launch, so the values come from the intent; otherwise they
        // come from saved state under the same keys.
        if (bundle == null) {
            this.url = intent.getStringExtra(decodeString(30, 10, 20));
            this.requestId = intent.getStringExtra(decodeString(150, 11, 85));
            this.startTimeMs = intent.getLongExtra(decodeString(184, 11, 20), -1L);
        } else {
            this.url = bundle.getString(decodeString(30, 10, 20));
            this.requestId = bundle.getString(decodeString(150, 11, 85));
            this.startTimeMs = bundle.getLong(decodeString(184, 11, 20), -1L);
        }

        // Uses a fixed decoded address when no url was supplied.
        final String url = this.url != null ? this.url : decodeString(115, 11, 112);
        this.urlBar.setUrl(url);
        this.webView.loadUrl(url);
    }

    @Override
    public final void onPause(boolean isFinishing) {
        this.webView.onPause();
        if (this.pendingReport) {
            this.pendingReport = false;
            // Feeds the builder the launch start time, the first onCreate time, four timestamps
            // recorded by the browser and the current time, in that order.
            PageLoadTimings stats = new ViewabilityStatsBuilder(this.webView.getFirstUrl())
                    .setStartTime(this.startTimeMs)
                    .setEndTime(this.pageLoadStartMs)
                    .setDuration(this.webView.getResponseEndMs())
                    .setCount(this.webView.getDomContentLoadedMs())
                    .setErrors(this.webView.getScrollReadyMs())
                    .setBytes(this.webView.getLoadFinishMs())
                    .setRetries(System.currentTimeMillis())
                    .build();
            // The record is keyed by the request id read in onCreate, which may be null.
            this.logger.logEvent(this.requestId, stats.A02());
            if (BuildConfigApi.isDebug()) {
                String report = decodeString(0, 30, 76) + System.currentTimeMillis() + decodeString(241, 1, 64)
                        + decodeString(96, 19, 96) + stats.A01 + decodeString(195, 22, 57) + stats.A03
                        + decodeString(217, 24, 22) + stats.A04 + decodeString(40, 30, 105) + stats.A00
                        + decodeString(126, 24, 17) + stats.A05 + decodeString(161, 23, 29) + stats.A02
                        + decodeString(70, 26, 26) + stats.A06;
            }
        }
    }

    @Override
    public final void onResume(boolean isFinishing) {
        this.webView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onCreate reads back from the bundle.
        outState.putString(decodeString(30, 10, 20), this.url);
    }

    @Override
    public final void onDestroy() {
        this.eventBus.unsubscribe(this.listener);
        WebViewInitializer.release(this.webView);
        // Releases the browser through WebViewInitializer before destroying it.
        this.webView.destroy();
    }

    // XOR-decodes a slice of the encoded byte table into a string.
    public static String decodeString(int offset, int length, int key) {
        // Copies the slice so the shared table is never changed; copyOfRange pads with zeros past
        // the table end and throws if offset exceeds the table length.
        byte[] buffer = Arrays.copyOfRange(encodedBytes, offset, offset + length);
        for (int i = 0; i < buffer.length; i++) {
            // Each byte is XORed with key and 0x36, e.g. key 20 gives the mask 20 ^ 54 = 34.
            buffer[i] = (byte) (buffer[i] ^ key ^ 0x36);
        }
        // Decodes with the platform default charset.
        return new String(buffer);
    }

    public static void initEncodedBytes() {
        encodedBytes = new byte[]{56, 8, 21, 13, 9, 31, 8, 90, 9, 31, 9, 9, 19, 21, 20, 90, 30, 27, 14, 27, 90, 22, 21, 29, 29,
                31, 30, 90, 58, 90, 64, 80, 77, 85, 81, 71, 80, 119, 112, 110, 85, 127, 127, 114, 127, 27, 48, 50, 127,
                28, 48, 49, 43, 58, 49, 43, 127, 19, 48, 62, 59, 58, 59, 127, 11, 54, 50, 58, 101, 127, 38, 12, 12, 1,
                12, 127, 73, 95, 95, 69, 67, 66, 12, 106, 69, 66, 69, 95, 68, 12, 120, 69, 65, 73, 22, 12, 92, 118, 118,
                123, 118, 30, 55, 56, 50, 58, 51, 36, 118, 2, 63, 59, 51, 108, 118, 39, 36, 41, 51, 50, 124, 36, 42, 39,
                40, 45, 45, 7, 7, 10, 7, 116, 68, 85, 72, 75, 75, 7, 117, 66, 70, 67, 94, 7, 115, 78, 74, 66, 29, 7, 0,
                15, 10, 6, 13, 23, 55, 12, 8, 6, 13, 33, 11, 11, 6, 11, 103, 68, 74, 79, 11, 109, 66, 69, 66, 88, 67,
                11, 127, 66, 70, 78, 17, 11, 74, 67, 76, 70, 78, 71, 80, 118, 75, 79, 71, 5, 47, 47, 34, 47, 67, 96,
                110, 107, 47, 92, 123, 110, 125, 123, 47, 91, 102, 98, 106, 53, 47, 42, 0, 0, 13, 0, 114, 69, 83, 80,
                79, 78, 83, 69, 0, 101, 78, 68, 0, 116, 73, 77, 69, 26, 0, 76};
    }
}

/*
 * Turns ad lifecycle callbacks into updates on a public InstreamVideoAdView and its listener.
 * Click, load, impression and error events are each wrapped in a notifier object that is handed to
 * MainThreadRunner.post. A load also marks the API object as loaded before that post. A view-ready
 * event clears the ad view, installs the given content view at full size and then adds an optional
 * background view. The static accessors give other classes access to the listener and the ad view.
 * The one exception message is rebuilt by decodeString from the table that the static initializer
 * fills.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.facebook.ads.internal.api.InstreamVideoAdViewApi;

import java.util.Arrays;

public final class InstreamVideoAdViewAdapter implements AdEventListener {
    public static byte[] encodedStrings;
    public final AdContext adContext;
    public final InstreamVideoAdView adView;
    public final InstreamVideoAdViewApi adViewApi;
    /**
     * May be null, so anything that reads it through getAdListener can receive null.
     */
    @Nullable
    public InstreamVideoAdListener adListener;
    /**
     * Starts as the view passed to the constructor and is replaced on each onAdViewReady.
     */
    @Nullable
    public View contentView;
    @Nullable
    public String backgroundConfig;

    static {
        initStrings();
    }

    public static InstreamVideoAdListener getAdListener(InstreamVideoAdViewAdapter adapter) {
        return adapter.adListener;
    }

    public static InstreamVideoAdView getAdView(InstreamVideoAdViewAdapter adapter) {
        return adapter.adView;
    }

    // Decodes a string from the obfuscated byte table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // XOR with the caller's key and then with the fixed 15, which equals a single XOR with
            // key ^ 15.
            bytes[i] = (byte) ((bytes[i] ^ key) ^ 15);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{42, 8, 7, 7, 6, 29, 73, 25, 27, 12, 26, 12, 7, 29, 73, 7, 28, 5, 5, 73, 31, 0, 12, 30};
    }

    private void addBackgroundView(InstreamVideoAdView instreamVideoAdView) {
        // Built from the stored backgroundConfig; a null result means no background is added.
        AdViewContainer createBackgroundView = ImageViewFactory.createBackgroundView(this.adContext, this.backgroundConfig);
        if (createBackgroundView != null) {
            // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the background fills the
            // ad view.
            instreamVideoAdView.addView(createBackgroundView, new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    @Override // com.facebook.ads.redexgen.core.AdEventListener
    public final void onAdClicked(AdInstance adInstance) {
        // The click is not delivered inline; the notifier is queued through MainThreadRunner and
        // reads the listener when it runs.
        MainThreadRunner.post(new AdClickNotifier(this));
    }

    @Override // com.facebook.ads.redexgen.core.AdEventListener
    public final void onAdLoaded(AdInstance adInstance) {
        // The loaded flag is set before the notifier is queued, so the API already reports loaded
        // when the listener is told.
        this.adViewApi.setIsAdLoaded(true);
        MainThreadRunner.post(new AdLoadedNotifier(this));
    }

    @Override // com.facebook.ads.redexgen.core.AdEventListener
    public final void onAdDisplayed(AdInstance adInstance) {
    }

    @Override // com.facebook.ads.redexgen.core.AdEventListener
    public final void onAdImpression(AdInstance adInstance) {
        MainThreadRunner.post(new AdImpressionNotifier(this));
    }

    @Override // com.facebook.ads.redexgen.core.AdEventListener
    public final void onAdViewReady(AdInstance adInstance, View view) {
        if (view == null) {
            // A null view fails at once, and the ad view's existing children stay untouched.
            throw new IllegalStateException(decodeString(0, 24, 102));
        } else {
            this.contentView = view;
            // Removing every child first means repeated ready events replace the content and
            // background instead of stacking them.
            this.adView.removeAllViews();
            this.contentView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.adView.addView(this.contentView);
            // The background is added after the content, so it comes later in the child order.
            addBackgroundView(this.adView);
        }
    }

    @Override // com.facebook.ads.redexgen.core.AdEventListener
    public final void onAdError(AdInstance adInstance, AdError adError) {
        MainThreadRunner.post(new AdErrorNotifier(this, adError));
    }

    /**
     * Stores the references as given; the listener, content view and background config may all be
     * null.
     */
    public InstreamVideoAdViewAdapter(InstreamVideoAdViewApi instreamVideoAdViewApi, InstreamVideoAdListener instreamVideoAdListener, InstreamVideoAdView instreamVideoAdView, View view, AdContext adContext, String str) {
        this.adViewApi = instreamVideoAdViewApi;
        this.adListener = instreamVideoAdListener;
        this.adView = instreamVideoAdView;
        this.contentView = view;
        this.adContext = adContext;
        this.backgroundConfig = str;
    }
}

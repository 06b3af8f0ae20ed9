/*
 * Turns each callback of the app's interstitial listener into one message sent through sender,
 * tagged with requestId, with the message code naming the event. Only load and error carry a
 * bundle. Every other event sends null, so the receiving side learns nothing beyond which event
 * happened to which request.
 */
package com.facebook.ads.redexgen.core;

import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.redexgen.X.InterstitialMessageHandler;

/**
 * The app's interstitial listener as InterstitialAdAdapter2 sees it: each call becomes a message
 * of the ad's request id to the app object's side (MessageSender), whose handler (InterstitialMessageHandler) calls the
 * app's listener. The bundle keys are the handler's own.
 */
public final class InterstitialListenerProxy implements InterstitialAdExtendedListener {
    /**
     * These are the message codes, one per callback, numbered 1020 to 1026 in a row. The receiving
     * side tells the events apart by these numbers alone.
     */
    public static final int LOADED = 1020;
    public static final int DISPLAYED = 1021;
    public static final int DISMISSED = 1022;
    public static final int ERROR = 1023;
    public static final int CLICKED = 1024;
    public static final int IMPRESSION = 1025;
    public static final int ACTIVITY_DESTROYED = 1026;

    /**
     * Every message carries this id, so the receiving side can match the event to its ad.
     */
    public final String requestId;
    public final MessageSender sender;
    public final InterstitialAdAdapter2 adapter;

    public InterstitialListenerProxy(String requestId, MessageSender sender, InterstitialAdAdapter2 adapter) {
        this.requestId = requestId;
        this.sender = sender;
        this.adapter = adapter;
    }

    /**
     * Carries when the loaded ad stops being valid.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        InterstitialAdapter controller = InterstitialAdAdapter2.getInterstitialAd(this.adapter);
        Bundle data = new Bundle();
        // When the adapter holds no InterstitialAdapter, the bundle carries -1 instead of an
        // expiry time, so the key is present either way.
        data.putLong(InterstitialMessageHandler.A00(56, 26, 62), controller != null ? controller.getExpiryTime() : -1);
        this.sender.sendMessage(LOADED, this.requestId, data);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Bundle data = new Bundle();
        // Only the error code and message travel, which is enough for the receiving side to
        // rebuild an AdError.
        data.putInt(InterstitialMessageHandler.A00(38, 18, 88), adError.getErrorCode());
        data.putString(InterstitialMessageHandler.A00(0, 21, 47), adError.getErrorMessage());
        this.sender.sendMessage(ERROR, this.requestId, data);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Events without a payload pass null as the bundle.
        this.sender.sendMessage(CLICKED, this.requestId, null);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        this.sender.sendMessage(IMPRESSION, this.requestId, null);
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        this.sender.sendMessage(DISPLAYED, this.requestId, null);
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        this.sender.sendMessage(DISMISSED, this.requestId, null);
    }

    @Override
    public final void onInterstitialActivityDestroyed() {
        this.sender.sendMessage(ACTIVITY_DESTROYED, this.requestId, null);
    }
}

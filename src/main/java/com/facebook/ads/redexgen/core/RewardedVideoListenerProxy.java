/*
 * Turns each call the app's rewarded listener would get into one MessageSender call: a fixed
 * message code, the request id and a Bundle. Only the load and error calls fill that Bundle. The
 * receiving handler maps the codes back to listener calls, so its codes and these must stay in
 * step.
 */
package com.facebook.ads.redexgen.core;

import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.S2SRewardedVideoAdExtendedListener;
import com.facebook.ads.redexgen.X.RewardedVideoMessageHandler;

/**
 * The app's rewarded video listener as RewardedVideoAdAdapter sees it: each call becomes a message
 * of the ad's request id to the app object's side (MessageSender), whose handler (RewardedVideoMessageHandler) calls the
 * app's listener. The bundle keys are the handler's own.
 */
public final class RewardedVideoListenerProxy implements S2SRewardedVideoAdExtendedListener {
    /**
     * Codes in the 2100s cover load, error, click, impression, activity and close; the 3000s cover
     * completion and the reward server's verdict. Changing the numbers on one side alone would
     * send a message to the wrong listener call.
     */
    public static final int LOADED = 2100;
    public static final int ERROR = 2103;
    public static final int CLICKED = 2104;
    public static final int IMPRESSION = 2105;
    public static final int ACTIVITY_DESTROYED = 2106;
    public static final int CLOSED = 2110;
    public static final int COMPLETED = 3000;
    public static final int SERVER_SUCCEEDED = 3001;
    public static final int SERVER_FAILED = 3002;

    /**
     * Travels with every message so the receiving side can tell which ad a message belongs to.
     */
    public final String requestId;
    public final MessageSender sender;
    public final RewardedVideoAdAdapter adapter;
    public final RewardedAdState state;

    public RewardedVideoListenerProxy(String requestId, MessageSender sender, RewardedVideoAdAdapter adapter, RewardedAdState state) {
        this.requestId = requestId;
        this.sender = sender;
        this.adapter = adapter;
        this.state = state;
    }

    /**
     * Carries when the loaded ad stops being valid and its creative type.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        RewardedVideoAdapter controller = RewardedVideoAdAdapter.getRewardedAd(this.adapter);
        Bundle data = new Bundle();
        // With no controller, -1 marks the expiry as unknown, so this key is present either way.
        data.putLong(RewardedVideoMessageHandler.A00(56, 26, 115), controller != null ? controller.getExpiryTime() : -1);
        // The creative type is added only when the current ad is full-screen; otherwise the bundle
        // has no such key.
        if (controller != null && controller.currentAd instanceof FullScreenAdAdapter) {
            data.putInt(RewardedVideoMessageHandler.A00(128, 25, 63), ((FullScreenAdAdapter) controller.currentAd).getCreativeType());
        }
        this.sender.sendMessage(LOADED, this.requestId, data);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Bundle data = new Bundle();
        // Both the numeric code and the message travel; Bundle.putString also accepts a null
        // message.
        data.putInt(RewardedVideoMessageHandler.A00(38, 18, 62), adError.getErrorCode());
        data.putString(RewardedVideoMessageHandler.A00(0, 21, 62), adError.getErrorMessage());
        this.sender.sendMessage(ERROR, this.requestId, data);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Here and in the calls below there is no payload, because the message code alone tells
        // the receiver what happened.
        this.sender.sendMessage(CLICKED, this.requestId, null);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        this.sender.sendMessage(IMPRESSION, this.requestId, null);
    }

    @Override
    public final void onRewardedVideoCompleted() {
        this.sender.sendMessage(COMPLETED, this.requestId, null);
    }

    @Override
    public final void onRewardedVideoClosed() {
        this.sender.sendMessage(CLOSED, this.requestId, null);
    }

    @Override
    public final void onRewardedVideoActivityDestroyed() {
        this.sender.sendMessage(ACTIVITY_DESTROYED, this.requestId, null);
    }

    @Override
    public final void onRewardServerSuccess() {
        this.sender.sendMessage(SERVER_SUCCEEDED, this.requestId, null);
    }

    @Override
    public final void onRewardServerFailed() {
        this.sender.sendMessage(SERVER_FAILED, this.requestId, null);
    }
}

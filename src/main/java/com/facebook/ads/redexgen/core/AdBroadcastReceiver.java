package com.facebook.ads.redexgen.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.ads.redexgen.X.RewardPingCallback;

/**
 * Hears, on the LocalBroadcaster, what the ad activity reports about the ad one
 * InterstitialAdAdapter showed, and tells the adapter's listener. Each action is an event prefix
 * followed by the adapter's unique id (the id the adapter puts into the activity intent), so
 * broadcasts meant for another adapter are not heard. The activity sends
 * {@code new Intent(ACTION_SHOWN + uniqueId)} when it opened the ad and
 * {@code new Intent(ACTION_DISMISSED + uniqueId)} when it is closed. What the activity's page sends
 * to the ad's views (an event or action name, the separator and the id of the adapter's ad
 * context) is heard too: the ad's impression once its video is on screen (RequestErrorHandler's
 * action), the video's end (AdCompleteEvent) and the reward server's answer (RewardPingCallback's names); a click
 * on the ad's call to action comes as {@code new Intent(ACTION_CLICKED + uniqueId)}.
 */
public final class AdBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_SHOWN = AdBroadcastReceiver.class.getName() + ".shown:";
    public static final String ACTION_DISMISSED = AdBroadcastReceiver.class.getName() + ".dismissed:";
    /**
     * The user clicked the ad's call to action in the activity: the adapter listener's click step
     * (RewardedLoadCallback.onAdClicked leads to the app's onAdClicked).
     */
    public static final String ACTION_CLICKED = AdBroadcastReceiver.class.getName() + ".clicked:";

    private final String uniqueId;
    private final InterstitialAdAdapter adapter;
    private final AdAdapterListener listener;

    public AdBroadcastReceiver(String uniqueId, InterstitialAdAdapter adapter, AdAdapterListener listener) {
        this.uniqueId = uniqueId;
        this.adapter = adapter;
        this.listener = listener;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOWN + this.uniqueId);
        filter.addAction(ACTION_DISMISSED + this.uniqueId);
        filter.addAction(ACTION_CLICKED + this.uniqueId);
        filter.addAction(adAction(RequestErrorHandler.decodeString(0, 47, 8)));
        filter.addAction(adAction(AdViewReceiver.decodeString(98, 21, 120)));
        filter.addAction(adAction(RewardPingCallback.A00));
        filter.addAction(adAction(RewardPingCallback.A01));
        return filter;
    }

    /**
     * The action under which the ad activity sends this event for the ad's views.
     */
    private String adAction(String event) {
        return event + AdViewReceiver.decodeString(158, 1, 52) + this.adapter.adContext.getIdentity().getId();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((ACTION_SHOWN + this.uniqueId).equals(action)) {
            // A shown ad is used up: show() does nothing until the next load has cached again.
            InterstitialAdAdapter.getLoadedFlag(this.adapter).set(false);
        } else if (adAction(RequestErrorHandler.decodeString(0, 47, 8)).equals(action)) {
            this.listener.onAdShown(this.adapter);
        } else if ((ACTION_DISMISSED + this.uniqueId).equals(action)) {
            this.listener.onAdDismissed(this.adapter);
        } else if ((ACTION_CLICKED + this.uniqueId).equals(action)) {
            this.listener.onAdClicked(this.adapter);
        } else if (adAction(AdViewReceiver.decodeString(98, 21, 120)).equals(action)
                && intent.getSerializableExtra(AdViewReceiver.decodeString(77, 5, 22)) instanceof AdCompleteEvent) {
            this.listener.onAdCompleted(this.adapter);
        } else if (adAction(RewardPingCallback.A00).equals(action) || adAction(RewardPingCallback.A01).equals(action)) {
            this.listener.onRewardServerResult(this.adapter, adAction(RewardPingCallback.A00).equals(action));
        }
    }
}

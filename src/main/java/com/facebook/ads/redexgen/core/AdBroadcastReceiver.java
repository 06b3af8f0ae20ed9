package com.facebook.ads.redexgen.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears, on the LocalBroadcaster, what the ad activity reports about the ad one
 * InterstitialAdAdapter showed, and tells the adapter's listener. Each action is an event prefix
 * followed by the adapter's unique id (the id the adapter puts into the activity intent), so
 * broadcasts meant for another adapter are not heard. The activity sends
 * {@code new Intent(ACTION_SHOWN + uniqueId)} when the ad is on screen and
 * {@code new Intent(ACTION_DISMISSED + uniqueId)} when it is closed.
 */
public final class AdBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_SHOWN = AdBroadcastReceiver.class.getName() + ".shown:";
    public static final String ACTION_DISMISSED = AdBroadcastReceiver.class.getName() + ".dismissed:";
    /**
     * The user clicked the ad's call to action in the activity: the adapter listener's click step
     * (RewardedLoadCallback.onAdShown leads to the app's onAdClicked).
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
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((ACTION_SHOWN + this.uniqueId).equals(action)) {
            // A shown ad is used up: show() does nothing until the next load has cached again.
            InterstitialAdAdapter.getLoadedFlag(this.adapter).set(false);
            this.listener.onAdShown(this.adapter);
        } else if ((ACTION_DISMISSED + this.uniqueId).equals(action)) {
            this.listener.onAdDismissed(this.adapter);
        } else if ((ACTION_CLICKED + this.uniqueId).equals(action)) {
            this.listener.onAdShown(this.adapter);
        }
    }
}

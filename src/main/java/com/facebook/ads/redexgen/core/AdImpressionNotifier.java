package com.facebook.ads.redexgen.core;

import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener, on the main thread, that its instream ad impression was logged
 * (InstreamVideoAdViewAdapter).
 */
public final class AdImpressionNotifier implements Runnable {
    private final InstreamVideoAdViewAdapter adapter;

    public AdImpressionNotifier(InstreamVideoAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        InstreamVideoAdListener listener = InstreamVideoAdViewAdapter.getAdListener(this.adapter);
        if (listener != null) {
            listener.onLoggingImpression(InstreamVideoAdViewAdapter.getAdView(this.adapter));
        }
    }
}

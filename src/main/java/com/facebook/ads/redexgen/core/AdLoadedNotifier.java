package com.facebook.ads.redexgen.core;

import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener, on the main thread, that its instream ad loaded
 * (InstreamVideoAdViewAdapter).
 */
public final class AdLoadedNotifier implements Runnable {
    private final InstreamVideoAdViewAdapter adapter;

    public AdLoadedNotifier(InstreamVideoAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        InstreamVideoAdListener listener = InstreamVideoAdViewAdapter.getAdListener(this.adapter);
        if (listener != null) {
            listener.onAdLoaded(InstreamVideoAdViewAdapter.getAdView(this.adapter));
        }
    }
}

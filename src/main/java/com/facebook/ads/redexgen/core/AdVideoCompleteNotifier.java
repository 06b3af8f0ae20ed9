package com.facebook.ads.redexgen.core;

import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener, on the main thread, that the video of its instream ad played to its
 * end (InstreamAdForwarder.onFinished).
 */
public final class AdVideoCompleteNotifier implements Runnable {
    private final InstreamVideoAdViewAdapter adapter;

    public AdVideoCompleteNotifier(InstreamVideoAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        InstreamVideoAdListener listener = InstreamVideoAdViewAdapter.getAdListener(this.adapter);
        if (listener != null) {
            listener.onAdVideoComplete(InstreamVideoAdViewAdapter.getAdView(this.adapter));
        }
    }
}

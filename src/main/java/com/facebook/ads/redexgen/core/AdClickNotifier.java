package com.facebook.ads.redexgen.core;

import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener, on the main thread, that its instream ad clicked
 * (InstreamVideoAdViewAdapter).
 */
public final class AdClickNotifier implements Runnable {
    private final InstreamVideoAdViewAdapter adapter;

    public AdClickNotifier(InstreamVideoAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        InstreamVideoAdListener listener = InstreamVideoAdViewAdapter.getAdListener(this.adapter);
        if (listener != null) {
            listener.onAdClicked(InstreamVideoAdViewAdapter.getAdView(this.adapter));
        }
    }
}

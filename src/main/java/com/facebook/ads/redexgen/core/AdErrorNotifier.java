/*
 * Runnable that passes an instream ad's failure to the app: run looks up the adapter's listener
 * and ad view through static accessors and calls onError with the stored error.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;
import com.facebook.ads.InstreamVideoAdListener;

/**
 * Tells the app's listener, on the main thread, that its instream ad failed
 * (InstreamVideoAdViewAdapter).
 */
public final class AdErrorNotifier implements Runnable {
    private final InstreamVideoAdViewAdapter adapter;
    private final AdError adError;

    public AdErrorNotifier(InstreamVideoAdViewAdapter adapter, AdError adError) {
        this.adapter = adapter;
        this.adError = adError;
    }

    @Override
    public void run() {
        InstreamVideoAdListener listener = InstreamVideoAdViewAdapter.getAdListener(this.adapter);
        // The listener is read when run executes, so if none is set by then, no call is made.
        if (listener != null) {
            listener.onError(InstreamVideoAdViewAdapter.getAdView(this.adapter), this.adError);
        }
    }
}

package com.facebook.ads.redexgen.core;

/**
 * Told of a native ad's (AdViewCore) events that its views act on: its impression was logged,
 * its data is ready to be shown.
 */
public interface AdEventNotifier {
    void onImpression();

    void onCacheReady();
}

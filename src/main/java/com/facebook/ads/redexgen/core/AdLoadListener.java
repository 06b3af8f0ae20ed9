package com.facebook.ads.redexgen.core;

/**
 * Told the outcome of one AdLoader.load, on the main thread: the parsed answer or the error.
 */
public interface AdLoadListener {
    void onAdLoaded(AdLoader2 result);

    void onAdError(AdError2 error);
}

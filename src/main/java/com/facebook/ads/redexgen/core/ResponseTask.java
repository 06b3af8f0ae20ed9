package com.facebook.ads.redexgen.core;

/**
 * Parses an answer text on AdLoader's pool, whether it came from the network or from the
 * response cache.
 */
public final class ResponseTask extends SafeRunnable2 {
    public final AdLoader adLoader;
    public final String response;
    public final long requestTime;

    public ResponseTask(AdLoader adLoader, String response, long requestTime) {
        this.adLoader = adLoader;
        this.response = response;
        this.requestTime = requestTime;
    }

    @Override
    public final void doWork() {
        AdLoader.handleResponseFor(this.adLoader, this.response, this.requestTime);
    }
}

package com.facebook.ads.redexgen.core;

import java.util.concurrent.Executor;

/**
 * Makes start-up requests (AdRequest).
 */
public final class AdRequestFactory {
    private static final AdRequestFactory INSTANCE = new AdRequestFactory();

    private AdRequestFactory() {
    }

    public static AdRequestFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The request is not sent until its start is called.
     */
    public AdRequest create(AdConfig client, String url, AdRequestCallback callback, Executor executor) {
        return new AdRequest(client, url, callback, executor);
    }
}

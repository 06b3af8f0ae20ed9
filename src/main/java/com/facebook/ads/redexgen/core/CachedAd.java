package com.facebook.ads.redexgen.core;

/**
 * An answer of a start-up request kept by AdCache: its text and when it arrived.
 */
public final class CachedAd {
    private final AdRequest request;
    private final String body;
    private final long receivedAt;

    public CachedAd(AdRequest request, String body, long receivedAt) {
        this.request = request;
        this.body = body;
        this.receivedAt = receivedAt;
    }

    /**
     * The request this answer is kept for.
     */
    public AdRequest getRequest() {
        return this.request;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getReceivedAt() {
        return this.receivedAt;
    }
}

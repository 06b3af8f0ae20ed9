package com.facebook.ads.redexgen.X;

/**
 * Key of one prefetch batch: the ad (or request) id and the label of the caller that queued it.
 * Both go into the batch's log entries.
 */
public final class PrefetchBatchKey {
    public final String A00;
    public final String A01;

    public PrefetchBatchKey(String adId, String label) {
        this.A00 = adId;
        this.A01 = label;
    }
}

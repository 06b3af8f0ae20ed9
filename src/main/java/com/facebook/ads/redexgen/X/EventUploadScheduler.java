package com.facebook.ads.redexgen.X;

/**
 * Schedules uploads of the stored events (EventBatchSender).
 */
public interface EventUploadScheduler {
    // Regular schedule: the upload interval, unless an upload is already scheduled.
    void A4d();

    // Soon: replaces any scheduled upload by one after the short delay.
    void A4e();
}

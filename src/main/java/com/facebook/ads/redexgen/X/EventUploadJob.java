package com.facebook.ads.redexgen.X;

/**
 * The upload job, run on the uploader's own thread: clears the scheduled flag (so the attempt
 * can schedule the next one), waits out the retry backoff if there is one, then uploads once.
 */
public final class EventUploadJob implements Runnable {
    public final EventBatchSender A00;

    public EventUploadJob(EventBatchSender sender) {
        this.A00 = sender;
    }

    @Override
    public final void run() {
        EventBatchSender.A0A(this.A00, false);
        long backoff = EventBatchSender.A01(this.A00);
        if (backoff > 0) {
            try {
                Thread.sleep(backoff);
            } catch (InterruptedException e) {
                // Shutting down: upload no more.
                Thread.currentThread().interrupt();
                return;
            }
        }
        this.A00.A0B();
    }
}

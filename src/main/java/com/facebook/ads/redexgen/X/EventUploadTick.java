package com.facebook.ads.redexgen.X;

/**
 * The scheduled tick, posted on the main looper: counts the attempt and hands the upload (EventUploadJob) to
 * the uploader's single thread, where attempts wait their turn.
 */
public final class EventUploadTick implements Runnable {
    public final EventBatchSender A00;

    public EventUploadTick(EventBatchSender sender) {
        this.A00 = sender;
    }

    @Override
    public final void run() {
        EventBatchSender.A00(this.A00);
        EventBatchSender.A04(this.A00).execute(EventBatchSender.A02(this.A00));
    }
}

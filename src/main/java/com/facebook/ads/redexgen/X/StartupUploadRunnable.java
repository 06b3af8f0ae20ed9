package com.facebook.ads.redexgen.X;

/**
 * Start-up work of the event logger: schedules the regular upload, so events stored by earlier
 * runs are sent even if this run logs none.
 */
public final class StartupUploadRunnable implements Runnable {
    public final SdkEventLogger A00;

    public StartupUploadRunnable(SdkEventLogger logger) {
        this.A00 = logger;
    }

    @Override
    public final void run() {
        SdkEventLogger.A00(this.A00).A4d();
    }
}

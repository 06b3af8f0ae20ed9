package com.facebook.ads.redexgen.X;

/**
 * Start-up work of the event logger: schedules the regular upload, so events stored by earlier
 * runs are sent even if this run logs none.
 */
public final class XO implements Runnable {
    public final XQ A00;

    public XO(XQ logger) {
        this.A00 = logger;
    }

    @Override
    public final void run() {
        XQ.A00(this.A00).A4d();
    }
}

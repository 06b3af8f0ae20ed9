package com.facebook.ads.redexgen.X;

/**
 * The scheduled tick, posted on the main looper: counts the attempt and hands the upload (XK) to
 * the uploader's single thread, where attempts wait their turn.
 */
public final class XL implements Runnable {
    public final XM A00;

    public XL(XM sender) {
        this.A00 = sender;
    }

    @Override
    public final void run() {
        XM.A00(this.A00);
        XM.A04(this.A00).execute(XM.A02(this.A00));
    }
}

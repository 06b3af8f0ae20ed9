package com.facebook.ads.redexgen.X;

/**
 * Reloads the precache set when its section of the start-up answer got new content.
 */
public final class _9e implements Runnable {
    public final _9f A00;

    public _9e(_9f source) {
        this.A00 = source;
    }

    @Override
    public final void run() {
        _9f.A04(this.A00);
    }
}

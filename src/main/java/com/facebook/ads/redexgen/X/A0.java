package com.facebook.ads.redexgen.X;

/**
 * Reloads a settings loader (A1) when its section of the start-up answer changes.
 */
public final class A0 implements Runnable {
    public final A1 A00;

    public A0(A1 loader) {
        this.A00 = loader;
    }

    @Override
    public void run() {
        A1.A03(this.A00);
    }
}

package com.facebook.ads.redexgen.X;

/**
 * Category that the signal client's crash reports are filed under.
 */
public enum SignalCrashCategory {
    A03("signals");

    public final String A00;

    SignalCrashCategory(String name) {
        this.A00 = name;
    }

    public final String A02() {
        return this.A00;
    }
}

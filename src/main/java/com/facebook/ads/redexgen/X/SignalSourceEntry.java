package com.facebook.ads.redexgen.X;

/**
 * One configured entry of a collector (a stream type, a property name, a path): its key and
 * whether it is collected.
 */
public final class SignalSourceEntry {
    public final Object A00;
    public final boolean A01;

    public SignalSourceEntry(Object key, boolean enabled) {
        this.A00 = key;
        this.A01 = enabled;
    }

    public final Object A01() {
        return this.A00;
    }

    public final boolean A02() {
        return this.A01;
    }
}

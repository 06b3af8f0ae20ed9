package com.facebook.ads.redexgen.X;

/**
 * Names of the signal client's events: a hit named by a server response, and a crash.
 */
public enum SignalEventName {
    A04("hit"),
    A06("crash");

    public final String A00;

    SignalEventName(String name) {
        this.A00 = name;
    }

    public final String A02() {
        return this.A00;
    }
}

package com.facebook.ads.redexgen.X;

/**
 * Where a hit of the signal client comes from: A02, the signal section of an ad response.
 */
public enum SignalHitSource {
    A02("response");

    public final String A00;

    SignalHitSource(String name) {
        this.A00 = name;
    }

    public final String A01() {
        return this.A00;
    }
}

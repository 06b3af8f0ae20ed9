package com.facebook.ads.redexgen.X;

/**
 * Where a hit of the signal client comes from: A02, the signal section of an ad response.
 */
public enum Dz {
    A02("response");

    public final String A00;

    Dz(String name) {
        this.A00 = name;
    }

    public final String A01() {
        return this.A00;
    }
}

package com.facebook.ads.redexgen.X;

/**
 * Mode of the signal client, as a code from the stored settings (SignalClientSettings.A0A) or from the signal
 * section of an ad response (EU.A03). A code of 0 or less is off, any other code turns the
 * client on (EU.A0E). Two modes are equal when their codes are.
 */
public final class Dx {
    public final int A01;

    private Dx(int code) {
        this.A01 = code;
    }

    public static Dx A00(int code) {
        return new Dx(code);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dx && ((Dx) other).A01 == this.A01;
    }

    @Override
    public int hashCode() {
        return this.A01;
    }
}

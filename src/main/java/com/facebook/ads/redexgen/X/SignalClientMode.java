package com.facebook.ads.redexgen.X;

/**
 * Mode of the signal client, as a code from the stored settings (SignalClientSettings.A0A) or from the signal
 * section of an ad response (SignalClientHelper.A03). A code of 0 or less is off, any other code turns the
 * client on (SignalClientHelper.A0E). Two modes are equal when their codes are.
 */
public final class SignalClientMode {
    public final int A01;

    private SignalClientMode(int code) {
        this.A01 = code;
    }

    public static SignalClientMode A00(int code) {
        return new SignalClientMode(code);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SignalClientMode && ((SignalClientMode) other).A01 == this.A01;
    }

    @Override
    public int hashCode() {
        return this.A01;
    }
}

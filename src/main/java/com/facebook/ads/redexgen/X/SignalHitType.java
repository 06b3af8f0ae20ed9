package com.facebook.ads.redexgen.X;

/**
 * Type of the hits in an ad response's signal section, as the code the response gives. A04 (code
 * 0) stands for a response that names no type.
 */
public final class SignalHitType {
    public static final SignalHitType A04 = new SignalHitType(0);

    public final int A01;

    private SignalHitType(int code) {
        this.A01 = code;
    }

    public static SignalHitType A00(int code) {
        return code == A04.A01 ? A04 : new SignalHitType(code);
    }
}

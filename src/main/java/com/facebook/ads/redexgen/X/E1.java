package com.facebook.ads.redexgen.X;

/**
 * Type of the hits in an ad response's signal section, as the code the response gives. A04 (code
 * 0) stands for a response that names no type.
 */
public final class E1 {
    public static final E1 A04 = new E1(0);

    public final int A01;

    private E1(int code) {
        this.A01 = code;
    }

    public static E1 A00(int code) {
        return code == A04.A01 ? A04 : new E1(code);
    }
}

package com.facebook.ads.redexgen.X;

/**
 * HTTP method of a request, with whether the connection reads a response and writes a body.
 */
public enum HttpMethod {
    A06("GET", true, false),
    A07("POST", true, true);

    public final String A00;
    public final boolean A01;
    public final boolean A05;

    HttpMethod(String method, boolean doInput, boolean doOutput) {
        this.A00 = method;
        this.A01 = doInput;
        this.A05 = doOutput;
    }

    public final String A02() {
        return this.A00;
    }

    public final boolean A03() {
        return this.A01;
    }

    public final boolean A04() {
        return this.A05;
    }
}

package com.facebook.ads.redexgen.core;

/**
 * An object that can be sent as one parameter (ObjectParam): toParamString gives its text.
 */
public interface Parameterized {
    String toParamString();
}

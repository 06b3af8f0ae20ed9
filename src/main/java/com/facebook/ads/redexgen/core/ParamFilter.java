package com.facebook.ads.redexgen.core;

/**
 * Chooses the environment parameters that go into a payload, by key.
 */
public interface ParamFilter {
    boolean accepts(String key);
}

package com.facebook.ads.redexgen.X;

/**
 * Comparison option of the signal values, carried in the signal client's config (SignalClientConfigBuilder.A0C). A0B
 * compares the package info, A0C the timestamps (within the config's tolerances), A0D the data.
 * The config's mode A0F leaves the package info out of the collected signals.
 */
public enum SignalCompareOption {
    A0B,
    A0C,
    A0D,
    A0F
}

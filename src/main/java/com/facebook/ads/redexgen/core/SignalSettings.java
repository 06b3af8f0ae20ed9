package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * The per-signal settings strings of a signal config, keyed by setting number (SignalClientConfig.A0H), as the
 * periodic collection received them.
 */
public final class SignalSettings {
    private final Map<Integer, String> settings;

    public SignalSettings(Map<Integer, String> settings) {
        this.settings = settings;
    }
}

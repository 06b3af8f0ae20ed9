package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdSettings;

/**
 * What requests may carry. They are restricted when the app said its audience may include
 * children (AdSettings.setMixedAudience): then no environment payload goes with them.
 */
public final class RequestSettings {
    private static final RequestSettings INSTANCE = new RequestSettings();

    private RequestSettings() {
    }

    public static RequestSettings getInstance() {
        return INSTANCE;
    }

    public boolean isRestricted() {
        return AdSettings.isMixedAudience();
    }
}

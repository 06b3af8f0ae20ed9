package com.facebook.ads.redexgen.core;

import com.facebook.ads.AudienceNetworkAds;

/**
 * The outcome of a start as the app's InitListener receives it.
 */
public final class InitResult implements AudienceNetworkAds.InitResult {
    private final boolean success;
    private final String message;

    public InitResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}

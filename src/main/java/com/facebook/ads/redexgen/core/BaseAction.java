package com.facebook.ads.redexgen.core;

/**
 * What an ad click does (UriRouter picks one per link): open an app or a browser, report a
 * redirect, fire an external request. Each acts for one ad, known by its client token, and logs to
 * the ad's event sink.
 */
public abstract class BaseAction {
    public final AdContext adContext;
    public final AdConfig3 adConfig;
    public final String clientToken;

    public BaseAction(AdContext adContext, AdConfig3 adConfig, String clientToken) {
        this.adContext = adContext;
        this.adConfig = adConfig;
        this.clientToken = clientToken;
    }

    public abstract void execute();
}

package com.facebook.ads.redexgen.core;

/**
 * The server addresses a context sends to, as UrlBuilder makes them (so its settings, and a
 * stand-in server set there, apply).
 */
public final class Endpoints {
    private final AppContext context;

    public Endpoints(AppContext context) {
        this.context = context;
    }

    /**
     * Where usage counters and event logs are posted.
     */
    public String getLoggingUrl() {
        return UrlBuilder.getAdRequestUrl(this.context);
    }
}

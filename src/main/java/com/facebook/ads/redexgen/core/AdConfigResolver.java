package com.facebook.ads.redexgen.core;

/**
 * Gives the event sink of an app context. The sink keeps no state of its own, so each call may
 * make a new one.
 */
public final class AdConfigResolver {
    private AdConfigResolver() {
    }

    public static AdConfig3 resolve(AppContext2 context) {
        return new EventLogSink(context);
    }
}

package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Sink of an ad's client events: each one is logged under a key (the ad's client token, or the
 * name of a tracked event) with its parameters, and later uploaded with the event log.
 */
public interface AdConfig3 {
    void logEvent(String token, Map<String, String> params);
}

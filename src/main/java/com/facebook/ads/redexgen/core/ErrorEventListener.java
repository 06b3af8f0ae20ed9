package com.facebook.ads.redexgen.core;

import org.json.JSONObject;

/**
 * Sink of ad error events with their fields (see AdModuleFactoryImpl.getErrorReporter).
 */
public interface ErrorEventListener {
    void reportError(ErrorEvent errorEvent, JSONObject errorFields);
}

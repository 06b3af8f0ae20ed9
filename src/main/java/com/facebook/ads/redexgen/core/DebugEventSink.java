package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Receives each finished error report: the message (usually a formatted stack trace), its
 * parameters and the context it was reported through. Installed by ServiceInitializer.
 */
public interface DebugEventSink {
    void onDebugEvent(String message, Map<String, String> params, AppContext context);
}

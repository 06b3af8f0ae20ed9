package com.facebook.ads.redexgen.X;

import java.util.Map;

/**
 * Sender of the signal client's crash reports (SignalCrashLogger sends them through the context's logger).
 */
public interface SignalCrashSender {
    void A7p(String category, String event, Map<String, String> extraData, String details, String message,
            String stackTrace, String errorName);
}

package com.facebook.ads.redexgen.core;

/**
 * Error and event logger of an SDK context (returned by AppContext.getErrorLogger()). The int is
 * a LogLevel code.
 */
public interface AdFetcher {

    // Reports an error or warning.
    void logError(String tag, int code, ErrorInfo2 info);

    // Reports an informational event; callers set the event's level on the ErrorInfo2 first.
    void logEvent(String tag, int code, ErrorInfo2 info);

    // Reports a throwable caught while logging or reporting.
    void logException(Throwable t);
}

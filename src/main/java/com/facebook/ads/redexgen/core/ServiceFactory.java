package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SdkEventLogger;

/**
 * Makes the services ServiceInitializer installs for an app-level context.
 */
public final class ServiceFactory {
    private final AppContext2 appContext;

    public ServiceFactory(AppContext2 appContext) {
        this.appContext = appContext;
    }

    /**
     * The sink of finished error reports: the process's event logger (X SdkEventLogger), which records each
     * report as an event named by its text, with its parameters, for upload.
     */
    public DebugEventSink createDebugEventSink() {
        final AdConfig3 eventLogger = SdkEventLogger.A01(this.appContext);
        return (message, params, context) -> eventLogger.A7f(message, params);
    }
}

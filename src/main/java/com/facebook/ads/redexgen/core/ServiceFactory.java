package com.facebook.ads.redexgen.core;

/**
 * Makes the services ServiceInitializer installs for an app-level context.
 */
public final class ServiceFactory {
    private final AppContext2 appContext;

    public ServiceFactory(AppContext2 appContext) {
        this.appContext = appContext;
    }

    /**
     * The sink of finished error reports: the process's event logger.
     */
    public DebugEventSink createDebugEventSink() {
        return AdEventLogger2.getInstance(this.appContext);
    }
}

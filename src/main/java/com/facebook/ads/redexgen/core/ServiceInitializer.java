package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hub of error reporting (see ErrorReportTask): holds the sink that receives finished reports,
 * the factory of the parameters a report starts from, and the debug flag; decides which reports
 * are skipped and where failures of reporting itself go. Set up by
 * AdsInitializer.initializeServices.
 */
public final class ServiceInitializer {
    private static final String TAG = ServiceInitializer.class.getSimpleName();
    private static final AtomicReference<DebugEventSink> debugEventSink = new AtomicReference<>();
    private static final AtomicReference<ReportCallbackFactory> reportCallbackFactory = new AtomicReference<>();
    private static final AtomicReference<AppContext2> appContext = new AtomicReference<>();

    /**
     * In debug mode a report built without a DebugInfoProvider is itself reported as a fault.
     */
    public static volatile boolean debugMode;

    private ServiceInitializer() {
    }

    // A later call replaces everything set by an earlier one.
    public static void initialize(AppContext2 context, ServiceFactory serviceFactory, ReportCallbackFactory callbackFactory, boolean debug) {
        debugMode = debug;
        appContext.set(context);
        reportCallbackFactory.set(callbackFactory);
        debugEventSink.set(serviceFactory.createDebugEventSink());
    }

    public static AtomicReference<DebugEventSink> getDebugEventSinkReference() {
        return debugEventSink;
    }

    /**
     * The parameter source of a report made through the given context; null before initialize.
     */
    @Nullable
    public static DebugInfoProvider createDebugInfoProvider(AppContext context) {
        ReportCallbackFactory factory = reportCallbackFactory.get();
        return factory != null ? factory.createDebugInfoProvider(context) : null;
    }

    /**
     * Reports are skipped while the server has error reporting turned off.
     */
    public static boolean shouldSkipReport(AppContext context, String eventType, int code, ErrorInfo2 errorInfo) {
        return !ViewUtils.isErrorReportingEnabled(context);
    }

    /**
     * A failure of reporting itself. It goes to the logger's exception channel, which builds no
     * report, so it cannot loop back here; before initialize it goes to logcat.
     */
    public static void reportError(Throwable th) {
        AppContext2 context = appContext.get();
        if (context != null) {
            context.getErrorLogger().logException(th);
        } else {
            Log.e(TAG, String.valueOf(th.getMessage()), th);
        }
    }
}

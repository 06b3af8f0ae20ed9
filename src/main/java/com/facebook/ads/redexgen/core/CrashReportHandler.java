package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

/**
 * Default uncaught-exception handler installed by AdsInitializer.installCrashHandler. An SDK
 * crash (as CrashReportFilter tells) is reported at once, on the crashing thread, through an
 * ErrorReportTask; then every crash, the SDK's or not, goes on to the handler that was installed
 * before.
 */
public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    // Event type of crash reports; also part of their usage-counter key.
    public static final String EVENT_TYPE = "sdk_crash";

    @Nullable
    private final Thread.UncaughtExceptionHandler previousHandler;
    private final AppContext2 appContext;
    private final CrashReportFilter filter;

    public CrashReportHandler(@Nullable Thread.UncaughtExceptionHandler previousHandler, AppContext2 appContext, CrashReportFilter filter) {
        this.previousHandler = previousHandler;
        this.appContext = appContext;
        this.filter = filter;
    }

    @Override
    @SuppressLint({"CatchGeneralException"})
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (this.filter.isSdkCrash(throwable)) {
                new ErrorReportTask(this.appContext, EVENT_TYPE, LogLevel.SDK_CRASH, new ErrorInfo2(throwable),
                        ServiceInitializer.createDebugInfoProvider(this.appContext)).run();
            }
        } catch (Throwable reportFailure) {
            ServiceInitializer.reportError(reportFailure);
        } finally {
            if (this.previousHandler != null) {
                this.previousHandler.uncaughtException(thread, throwable);
            }
        }
    }
}

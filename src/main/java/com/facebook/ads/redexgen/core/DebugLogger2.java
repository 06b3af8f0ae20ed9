package com.facebook.ads.redexgen.core;

/**
 * Applies the start-up settings of task failure handling: SafeRunnable2's reporting and debug
 * flags, its error callback, and the ReportHelper behind Analytics.
 */
public final class DebugLogger2 {
    private DebugLogger2() {
    }

    /**
     * reportErrors: failed tasks are reported and swallowed instead of going to CrashGuard;
     * debugEnabled: tasks built from now on record their creation site for ThreadTracker.
     */
    public static void configure(boolean reportErrors, boolean debugEnabled, ErrorCallback errorCallback, ReportHelper reportHelper) {
        Analytics.getInstance().setReportHelper(reportHelper);
        SafeRunnable2.configure(reportErrors, errorCallback);
        SafeRunnable2.setDebugEnabled(debugEnabled);
    }
}

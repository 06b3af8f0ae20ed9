package com.facebook.ads.redexgen.core;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Process-wide entry for coded exception reports. Forwards them to the ReportHelper installed at
 * start-up; before that they go to logcat only.
 */
public final class Analytics {
    private static final String TAG = Analytics.class.getSimpleName();
    private static final Analytics INSTANCE = new Analytics();
    private final AtomicReference<ReportHelper> reportHelper = new AtomicReference<>();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    // A later call replaces the helper.
    public void setReportHelper(ReportHelper helper) {
        this.reportHelper.set(helper);
    }

    public void reportException(int code, Throwable th) {
        ReportHelper helper = this.reportHelper.get();
        if (helper != null) {
            helper.onError(code, th);
        } else {
            Log.e(TAG, String.valueOf(code), th);
        }
    }
}

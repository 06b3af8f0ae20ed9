package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Log;

import org.json.JSONObject;

/**
 * Logger of one SDK context: writes each report to the Android log and records each error and
 * event report as an event of the process's event logger (see record). It never throws, so
 * callers can report from catch blocks.
 */
public final class AdFetcherImpl implements AdFetcher {
    private static final String TAG = AdFetcherImpl.class.getSimpleName();
    // Set on the thread building a report, whose own reports are not recorded again.
    private static final ThreadLocal<Boolean> BUILDING_REPORT = new ThreadLocal<>();

    public final AppContext context;

    public AdFetcherImpl(AppContext context) {
        this.context = context;
    }

    @Override
    public void logError(String tag, int code, ErrorInfo2 info) {
        try {
            Log.e(tagOrDefault(tag), "[" + code + "] " + messageOf(info), info);
        } catch (Throwable ignored) {
            // Logging must not fail the caller.
        }
        record(tag, code, info);
    }

    @Override
    public void logEvent(String tag, int code, ErrorInfo2 info) {
        try {
            StringBuilder line = new StringBuilder();
            line.append('[').append(code).append("] ");
            if (info != null) {
                line.append("level=").append(info.getLevel()).append(' ');
            }
            line.append(messageOf(info));
            JSONObject extras = info != null ? info.getExtraData() : null;
            if (extras != null) {
                line.append(' ').append(extras.toString());
            }
            Log.i(tagOrDefault(tag), line.toString());
        } catch (Throwable ignored) {
            // Logging must not fail the caller.
        }
        record(tag, code, info);
    }

    @Override
    public void logException(Throwable t) {
        try {
            Log.e(TAG, String.valueOf(t), t);
        } catch (Throwable ignored) {
            // Logging must not fail the caller.
        }
    }

    /**
     * Records the report as an event: an ErrorReportTask builds it (its text and parameters) on a
     * background thread and hands it to the installed sink, the event logger X SdkEventLogger
     * (ServiceFactory). Skipped while reporting is off (ServiceInitializer.shouldSkipReport) and
     * for reports made while a report is being built, which could otherwise loop.
     */
    private void record(String tag, int code, @Nullable ErrorInfo2 info) {
        try {
            if (info == null || Boolean.TRUE.equals(BUILDING_REPORT.get()) || ServiceInitializer.shouldSkipReport(this.context, tag, code, info)) {
                return;
            }
            final ErrorReportTask task = new ErrorReportTask(this.context, tag, code, info, ServiceInitializer.createDebugInfoProvider(this.context));
            ThreadPools.BACKGROUND.execute(new Runnable() {
                @Override
                public void run() {
                    BUILDING_REPORT.set(Boolean.TRUE);
                    try {
                        task.run();
                    } finally {
                        BUILDING_REPORT.remove();
                    }
                }
            });
        } catch (Throwable failure) {
            ServiceInitializer.reportError(failure);
        }
    }

    private static String tagOrDefault(@Nullable String tag) {
        return tag != null ? tag : TAG;
    }

    private static String messageOf(@Nullable ErrorInfo2 info) {
        if (info == null) {
            return String.valueOf((Object) null);
        }
        String message = info.getMessage();
        return message != null ? message : String.valueOf(info.getCause());
    }
}

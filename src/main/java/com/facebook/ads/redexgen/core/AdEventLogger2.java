package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

/**
 * The process's event logger, created at start-up (AdsInitializer.initializeServices) and
 * installed as the sink of finished error reports (ServiceFactory). Until the event store is
 * built, it writes each report as an event to the logger of the context the report came through
 * (the app-level one if none): message = the report text, extras = its parameters. It also notes
 * the report's first line in ErrorReporter3's buffer, so the periodic report lists what was
 * reported.
 */
public final class AdEventLogger2 implements DebugEventSink {
    @Nullable
    private static AdEventLogger2 instance;

    private final AppContext2 appContext;

    private AdEventLogger2(AppContext2 appContext) {
        this.appContext = appContext;
    }

    // The first call fixes the app-level context.
    public static synchronized AdEventLogger2 getInstance(AppContext2 appContext) {
        if (instance == null) {
            instance = new AdEventLogger2(appContext);
        }
        return instance;
    }

    @Override
    public void onDebugEvent(String message, Map<String, String> params, @Nullable AppContext context) {
        ErrorInfo2 report = new ErrorInfo2(message);
        report.setExtras(new JSONObject(params));
        report.setLevel(1);
        AppContext target = context != null ? context : this.appContext;
        target.getErrorLogger().logEvent(AdEventLogger2.class.getSimpleName(), LogLevel.ERROR, report);
        ReportBuffer buffer = ErrorReporter3.buffer;
        if (buffer != null) {
            int lineEnd = message.indexOf('\n');
            buffer.add(lineEnd >= 0 ? message.substring(0, lineEnd) : message);
        }
    }
}

package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logger of one ad's lifecycle events (AdContext.getEventLogger): each event goes to the context's
 * logger as an INFO event named after it, with its timing and error details as extras.
 */
public final class AdEventLogger3 {
    private static final String TAG = AdEventLogger3.class.getSimpleName();

    private final AdContext context;

    public AdEventLogger3(AdContext context) {
        this.context = context;
    }

    /**
     * An ad answer arrived and parsed, elapsedMs after the load started.
     */
    public void logLoaded(long elapsedMs) {
        log("load_success", extras("elapsed_ms", elapsedMs));
    }

    /**
     * A load ended in an error, elapsedMs after it started (-1 when the start is unknown).
     */
    public void logError(long elapsedMs, int errorCode, @Nullable String message, boolean publicError) {
        JSONObject extras = extras("elapsed_ms", elapsedMs);
        put(extras, "error_code", errorCode);
        put(extras, "error_message", message);
        put(extras, "public", publicError);
        log("load_error", extras);
    }

    /**
     * The answer could not be turned into an ad (no placement, no adapter).
     */
    public void logLoadError(int errorCode, @Nullable String message) {
        JSONObject extras = extras("error_code", errorCode);
        put(extras, "error_message", message);
        log("placement_error", extras);
    }

    /**
     * The load-fallback watchdog ran.
     */
    public void logLoadFallback() {
        log("load_fallback", new JSONObject());
    }

    private void log(String event, JSONObject extras) {
        this.context.getErrorLogger().logEvent(TAG, LogLevel.INFO, new ErrorInfo2(event).setExtras(extras));
    }

    private static JSONObject extras(String key, Object value) {
        JSONObject extras = new JSONObject();
        put(extras, key, value);
        return extras;
    }

    private static void put(JSONObject extras, String key, @Nullable Object value) {
        try {
            extras.put(key, value);
        } catch (JSONException e) {
            // Only a non-finite number is refused; such a value is left out.
        }
    }
}

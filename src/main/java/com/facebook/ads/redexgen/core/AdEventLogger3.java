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
     * An error the app object's listener was told, elapsedMs after its load started; it counts as
     * public.
     */
    public void logError(long elapsedMs, int errorCode, @Nullable String message) {
        logError(elapsedMs, errorCode, message, true);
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

    /**
     * A banner's adapter loaded; current is false for an adapter the controller no longer waits
     * for.
     */
    public void logAdLoaded(boolean current) {
        log("ad_loaded", extras("current", current));
    }

    /**
     * A banner's adapter failed; current as for logAdLoaded.
     */
    public void logAdError(boolean current, int errorCode) {
        JSONObject extras = extras("current", current);
        put(extras, "error_code", errorCode);
        log("ad_error", extras);
    }

    /**
     * The ad's impression was logged.
     */
    public void logAdShown() {
        log("ad_shown", new JSONObject());
    }

    /**
     * The ad was clicked.
     */
    public void logAdCompleted() {
        log("ad_completed", new JSONObject());
    }

    /**
     * A native ad was refused because of the apps installed on the device (AppLinkUtil).
     */
    public void onPackageRequirementFailed() {
        log("package_requirement_failed", new JSONObject());
    }

    /**
     * The app destroyed the ad object.
     */
    public void logDestroyed() {
        log("ad_destroyed", new JSONObject());
    }

    /**
     * A full-screen adapter picked how its ad's assets are made ready (InterstitialAdAdapter).
     */
    public void logEvent(LoadModeEvent event) {
        log("load_mode_selected", extras("mode", event.name()));
    }

    /**
     * An impression tracker started watching the ad's view (ImpressionTracker.start).
     */
    public void logViewabilityCheckStart() {
        log("viewability_check_start", new JSONObject());
    }

    /**
     * An impression tracker stopped watching the ad's view.
     */
    public void logViewabilityCheckStop() {
        log("viewability_check_stop", new JSONObject());
    }

    /**
     * The ad's view was paused with its host.
     */
    public void logPause() {
        log("ad_paused", new JSONObject());
    }

    /**
     * The ad's view was resumed with its host.
     */
    public void logResume() {
        log("ad_resumed", new JSONObject());
    }

    /**
     * The ad's view was put into its host's container.
     */
    public void logAttach() {
        log("ad_view_attached", new JSONObject());
    }

    /**
     * The ad became visible on screen; hasAd is false when no loaded ad was there to tell.
     */
    public void logVisibility(boolean hasAd) {
        log("ad_visible", extras("has_ad", hasAd));
    }

    /**
     * A URL was loaded into the ad's web view (WebViewUrlLoader).
     */
    public void logUrlLoad() {
        log("url_load", new JSONObject());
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

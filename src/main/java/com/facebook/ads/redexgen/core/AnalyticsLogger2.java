/*
 * Counts events in a per-process SharedPreferences file and later uploads the stored counts as one
 * analytics payload. startSyncOnce schedules a SharedPrefsSyncTask on the background pool and sets
 * the flag that incrementCounter checks, so counts are only written after that call. Both act only
 * when shouldLog returns false, which happens in debug builds or when event logging is enabled and
 * the sampling value passes isWithinSampleRate. sendAnalytics builds the request body from fixed
 * properties, the counts and the environment's default parameters, and sends it to the logging
 * endpoint.
 */
package com.facebook.ads.redexgen.core;

import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.util.process.ProcessUtils;
import com.facebook.ads.redexgen.X.EventLoggingSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsLogger2 {
    public static byte[] stringTable;
    public static final String TAG;
    /**
     * Set by startSyncOnce and never reset, so it stays true for the rest of the process.
     */
    public static final AtomicBoolean initialized;

    static {
        // initStringTable runs first so the table is ready before any static method decodes.
        initStringTable();
        TAG = AnalyticsLogger2.class.getSimpleName();
        initialized = new AtomicBoolean();
    }

    public static String getTag() {
        return TAG;
    }

    public static void startSyncOnce(AppContext context) {
        // getAndSet only runs when shouldLog is false, so a rejected call leaves the flag clear
        // and a later call may still start the task; among concurrent callers exactly one sees
        // false and schedules it.
        if (!shouldLog(context) && !initialized.getAndSet(true)) {
            ThreadPools.BACKGROUND.execute(new SharedPrefsSyncTask(context));
        }
    }

    /**
     * Takes a raw Map so the result of SharedPreferences.getAll can be passed straight through.
     */
    public static void sendEvents(AppContext context, AdConfig adConfig, Map events) throws JSONException {
        sendAnalytics(context, adConfig, events);
    }

    public static void sendAnalytics(AppContext context, AdConfig adConfig, Map<String, ?> events) throws JSONException {
        Map<String, String> headers = new HashMap<>();
        headers.put(decode(110, 7, 55), decode(31, 1, 122));
        addShortEventData(context, headers);
        HashMap<String, String> eventInitProps = new HashMap<>();
        eventInitProps.put(decode(174, 7, 99), decode(181, 14, 46));
        // Headers get one fixed entry plus the default parameters; event properties get four fixed
        // entries before the counts are added.
        eventInitProps.put(decode(78, 12, 23), String.valueOf(3501));
        eventInitProps.put(decode(158, 16, 117), decode(48, 1, 1));
        eventInitProps.put(decode(38, 10, 110), decode(145, 13, 113));
        JSONObject sharedAnalyticsProps = new JSONObject();
        for (Map.Entry<String, ?> entry : events.entrySet()) {
            // Every value is stored as its String.valueOf text, so an int count of 5 is sent as
            // the string "5".
            sharedAnalyticsProps.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        eventInitProps.put(decode(117, 15, 55), sharedAnalyticsProps.toString());
        // Default parameters are added last, so they overwrite any fixed property with the same
        // key.
        addShortEventData(context, eventInitProps);
        AdState adState = context.getAdState();
        JSONArray dataArray = new JSONArray();
        // The data array holds a single entry built from the ad state's start time and session id.
        dataArray.put(EventLogManager.buildEventPayload(new EventLogEntry(adState.getStartTime(), adState.getSessionId(), eventInitProps)));
        JSONObject rawContents = new JSONObject();
        rawContents.put(decode(90, 4, 3), new JSONObject(headers));
        rawContents.put(decode(32, 6, 117), dataArray);
        DefaultCacheCallback defaultCacheCallback = new DefaultCacheCallback();
        // The whole JSON body is stored as one string field; a JSONException from the puts above
        // reaches the caller, and nothing is sent in that case.
        defaultCacheCallback.put(decode(71, 7, 7), rawContents.toString());
        // DebugAdLogger receives the request outcome and writes errors to the log only in debug
        // builds.
        adConfig.send(context.getEndpoints().getLoggingUrl(), defaultCacheCallback.build(), new DebugAdLogger());
    }

    public static void incrementCounter(AppContext context, String key) {
        if (!shouldLog(context)) {
            // Before startSyncOnce has run, the counter is left alone and an error with code 3502
            // is logged instead.
            if (!initialized.get()) {
                context.getErrorLogger().logError(decode(181, 14, 46), 3502, new ErrorInfo2(decode(94, 16, 33)));
                return;
            }
            // The class lock makes the read, add and write of one key atomic against other calls
            // of this method, so two concurrent increments of a stored 4 end at 6, not 5.
            synchronized (AnalyticsLogger2.class) {
                SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(ProcessUtils.getProcessSpecificName(decode(0, 31, 111), context), 0);
                // A missing key reads as 0, so the first increment stores 1.
                int currentCount = preferences.getInt(key, 0);
                int newCount = currentCount + 1;
                preferences.edit().putInt(key, newCount).apply();
                if (BuildConfigApi.isDebug()) {
                    String message = decode(49, 22, 112) + key + decode(132, 13, 85) + newCount;
                }
            }
        }
    }

    public static void addShortEventData(AppContext context, Map<String, String> headers) {
        // Used for both maps in sendAnalytics; keys already present in the target are overwritten.
        Map<String, String> shortEventData = context.getEnvironmentInfo().getDefaultParams();
        headers.putAll(shortEventData);
    }

    // A non-positive rate always passes
    @VisibleForTesting
    public static boolean isWithinSampleRate(double percentageChance, int maxOneIn) {
        // Example: a sampling value of 0.3 with maxOneIn 4 passes since 0.3 is at least 0.25,
        // while 0.2 fails.
        return maxOneIn <= 0 || percentageChance >= 1.0d / ((double) maxOneIn);
    }

    public static boolean shouldLog(AppContext context) {
        // Debug builds always return false, so counting and syncing run regardless of settings or
        // sampling.
        if (BuildConfigApi.isDebug()) {
            return false;
        }
        if (!EventLoggingSettings.isEnabled(context)) {
            // With event logging disabled it returns true, which stops both counting and the sync
            // task.
            return true;
        }
        return isWithinSampleRate(context.getAdState().getSamplingValue(), EventLoggingSettings.A06(context));
    }

    // Decodes a string from a slice of the obfuscated table
    public static String decode(int start, int length, int index) {
        // Copies the slice and subtracts index and 50 from each byte before building the String
        // with the platform default charset.
        byte[] bytes = Arrays.copyOfRange(stringTable, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i] - index) - 50);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{4, 16, 14, -49, 7, 2, 4, 6, 3, 16, 16, 12, -49, 2, 5, 20, -49, -19, -16, -28, -30, -19, 0, -28, -16, -10, -17, -11, -26, -13, -12, -36, 12, 29, 12, 21, 27, 26, 19, 20, 1, 3, 11, 20, 18, 1, 3, 5, 100, -21, 16, 5, 20, 7, 15, 7, 16, 22, 11, 16, 9, -62, 5, 17, 23, 16, 22, 7, 20, -36, -62, -87, -102, -78, -91, -88, -102, -99, -68, -66, -85, -67, -62, -71, -82, -88, -84, -72, -83, -82, -103, -106, -87, -106, -95, -62, -57, 115, -68, -63, -68, -57, -68, -76, -65, -68, -51, -72, -73, 116, -54, -35, -35, -50, -42, -39, -35, -54, -51, -51, -46, -35, -46, -40, -41, -54, -43, -56, -46, -41, -49, -40, -75, -89, -43, -20, -2, -89, -3, -24, -13, -4, -20, -63, -89, -17, 18, 6, 4, 15, -26, 18, 24, 17, 23, 8, 21, 22, 10, 8, 28, 14, 15, 27, 6, 12, 31, 10, 12, 23, 27, 16, 22, 21, 8, 10, -9, 9, 14, 5, -6, -52, -49, -61, -63, -52, -65, -61, -49, -43, -50, -44, -59, -46, -45};
    }
}

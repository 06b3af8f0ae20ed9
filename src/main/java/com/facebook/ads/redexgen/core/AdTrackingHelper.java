/*
 * Keeps process-wide tables of tracker URL lists and override keys per analytics event type,
 * filled from JSON tracking data, and reports each registered event through an EventDispatcher.
 * processTracking is the entry point: it either turns a JSON array into a URL list or reuses a
 * list stored earlier under the override key. registerTracking then stores the type's override and
 * trackers and sends the event with two timing parameters. hasTrackedValue and hasTrackedSource
 * query the stored lists, so they only see types registered before the call.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdTrackingHelper {
    /**
     * Filled by the static initializer; every decode call reads slices of it.
     */
    public static byte[] stringTable;
    /**
     * Lists are stored as given, not copied, and a later registration for the same type replaces
     * the earlier list.
     */
    public static final Map<String, List<String>> trackersByEventType = new HashMap();
    public static final Map<String, String> overridesByEventType = new HashMap();

    @Nullable
    public static String getOverride(String key) {
        return overridesByEventType.get(key);
    }

    /**
     * Reads each array element as a string; if one element fails, the error is logged and the
     * strings read before it are returned, so a three-element array failing at index 1 yields a
     * one-element list.
     */
    public static List<String> toStringList(AdContext context, JSONArray trackers) {
        List<String> trackingUrls = new ArrayList<>();
        try {
            for (int i = 0; i < trackers.length(); i++) {
                trackingUrls.add(trackers.getString(i));
            }
        } catch (JSONException e) {
            context.getErrorLogger().logError(decode(39, 17, 39), LogLevel.JSON_ERROR, new ErrorInfo2(e));
        }
        return trackingUrls;
    }

    public static void attachEventListener(View view, EventDispatcher eventDispatcher, EventSource2 eventSource) {
        view.addOnAttachStateChangeListener(new ViewAttachEventListener(eventDispatcher, eventSource));
    }

    /**
     * Does nothing unless the object carries the type key; an empty type still sends an event,
     * though putOverride and putTrackers then store nothing for it.
     */
    public static void registerTracking(AdContext context, JSONObject trackingObject, List<String> trackingUrls, long analyticsEventTimeStampMs, @Nullable String overrideEventType) {
        if (trackingObject.has(decode(31, 2, 96))) {
            String analyticsEventType = trackingObject.optString(decode(31, 2, 96));
            putOverride(analyticsEventType, overrideEventType);
            putTrackers(analyticsEventType, trackingUrls);
            sendTrackingEvent(context, analyticsEventType, analyticsEventTimeStampMs);
        }
    }

    public static void putTrackers(String eventType, List<String> trackingUrls) {
        // An empty type or an empty list leaves any existing entry untouched.
        if (!TextUtils.isEmpty(eventType) && !trackingUrls.isEmpty()) {
            trackersByEventType.put(eventType, trackingUrls);
        }
    }

    public static void sendTrackingEvent(AdContext context, String eventType, long analyticsEventTimeStampMs) {
        AdConfig3 adConfig = context.getSessionId();
        EventDispatcher dispatcher = new EventDispatcher(eventType, adConfig);
        Map<String, String> analyticsParameters = new HashMap<>();
        // Both parameters come from the same timestamp, passed through TimeUtil.formatMillis and
        // TimeUtil.elapsedString respectively.
        analyticsParameters.put(decode(16, 15, 54), TimeUtil.formatMillis(analyticsEventTimeStampMs));
        analyticsParameters.put(decode(0, 12, 5), TimeUtil.elapsedString(analyticsEventTimeStampMs));
        dispatcher.dispatchEvent(EventSource2.ANALYTICS_EVENT, analyticsParameters);
    }

    public static void putOverride(@Nullable String eventType, @Nullable String overrideIfContainsKey) {
        if (!TextUtils.isEmpty(eventType)) {
            if (!TextUtils.isEmpty(overrideIfContainsKey)) {
                overridesByEventType.put(eventType, overrideIfContainsKey);
            }
        }
    }

    public static boolean hasTrackedValue(String inputString, String containsListValue) {
        // A type with no stored list returns false instead of calling contains on a null list.
        return trackersByEventType.containsKey(inputString) && trackersByEventType.get(inputString).contains(containsListValue);
    }

    public static void processTracking(AdContext context, JSONObject trackingProperties, long analyticsEventTimeStampMs, @Nullable String overrideIf) {
        List<String> trackingUrls;
        JSONArray trackers;
        List<String> trackingUrls2;
        // Without the nested tracking object nothing is registered, even when the URL array is
        // present.
        JSONObject tracking = trackingProperties.optJSONObject(decode(12, 4, 113));
        if (tracking == null) {
            return;
        }
        trackers = trackingProperties.optJSONArray(decode(33, 6, 30));
        // Two exclusive cases: with no override key and an array present, the array is converted;
        // with a non-empty override key already in trackersByEventType, that list is reused. Any
        // other mix, such as an override key not yet registered, registers nothing.
        if (TextUtils.isEmpty(overrideIf) && trackers != null) {
            trackingUrls = toStringList(context, trackers);
            // Passing null as the override makes putOverride keep any earlier override for this
            // type.
            registerTracking(context, tracking, trackingUrls, analyticsEventTimeStampMs, null);
        } else if (!TextUtils.isEmpty(overrideIf) && trackersByEventType.containsKey(overrideIf)) {
            // Reuse the trackers registered earlier for the override key
            trackingUrls2 = trackersByEventType.get(overrideIf);
            // The same list object is now shared between the override key and the new event type.
            registerTracking(context, tracking, trackingUrls2, analyticsEventTimeStampMs, overrideIf);
        }
    }

    public static boolean hasTrackedSource(String inputString, EventSource2 eventSource) {
        return hasTrackedValue(inputString, eventSource.getEventName());
    }

    // Decodes a string from a slice of the obfuscated table
    public static String decode(int start, int length, int index) {
        // Copies the slice from start to start + length, XORs each byte with index and 51, and
        // builds the String with the platform default charset.
        byte[] bytes = Arrays.copyOfRange(stringTable, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ index ^ 51);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{90, 89, 87, 82, 105, 66, 95, 91, 83, 105, 91, 69, 38, 35, 54, 35, 119, 96, 116, 112, 96, 118, 113, 90, 113, 108, 104, 96, 90, 104, 118, 48, 39, 75, 88, 67, 67, 72, 65, 97, 108, 75, 114, 97, 122, 122, 113, 120, 75, 120, 123, 115, 115, 125, 122, 115};
    }

    static {
        // Runs at class initialization, before any static method can call decode.
        initStringTable();
    }
}

package com.facebook.ads.redexgen.core;

import java.util.Locale;

/**
 * Events an EventDispatcher may forward to the ad's event sink. The ad server names, per tracked
 * event type, the events it wants (AdTrackingHelper); an event goes out only when its name is in
 * that list. The name is the constant's name in lower case.
 */
public enum EventSource2 {
    ANALYTICS_EVENT,
    // Outcome of an image loader's prefetch batch (X AdAssetLoader.A0E).
    COMPLETED,
    INCOMPLETE,
    EVENT_COMPLETE,
    // Kinds the event logger (X SdkEventLogger) asks AdTrackingHelper about, under its short names.
    A05, A0H, A0S, A0U, A0V, A0X, A0b, A0d, A0e,
    // The rewarded layout's end card was shown (X RewardedVideoLayout).
    A0m;

    public String getEventName() {
        return name().toLowerCase(Locale.US);
    }
}

package com.facebook.ads.redexgen.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * The ad activity as a page sees it: a container for the page's views and a way to tell the ad
 * view that opened the activity what happens here.
 */
public interface ActivityHost {
    void addView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Hands the event, under the given event name, to the ad view that opened the activity.
     */
    void sendEvent(String eventName, Event event);

    /**
     * Tells the ad view that opened the activity to take the named action.
     */
    void performAction(String action);
}

package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * How a click's action ended, as its report and its timing (ActivityLifecycleTimer) log it. No
 * result (null) means the link opened and the user is away; the timing goes on until the user
 * comes back.
 */
public enum ActionResult {
    /**
     * Opening the link failed.
     */
    FAILURE,
    /**
     * The time away could not be measured (no activity to watch).
     */
    CANNOT_TRACK,
    /**
     * No timer was set up for the action.
     */
    UNTRACKED;

    /**
     * True when the result ends the action's timing at once.
     */
    public static boolean isFinal(@Nullable ActionResult result) {
        return result != null;
    }
}

/*
 * Base for actions that open a link and report the outcome, optionally timed through an
 * ActivityLifecycleTimer. execute starts the timer, if any, then hands off to the subclass's
 * onExecute; report sends the opened-link event to the config and then either feeds the result to
 * the timer or, without a timer, logs a separate event marked UNTRACKED. Every report path uses
 * the clientToken, adContext and adConfig held by BaseAction.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class TrackedRequest extends BaseAction {
    public static byte[] encodedStrings;
    /**
     * Null when no timer was given; report then logs the untracked event itself.
     */
    public final ActivityLifecycleTimer lifecycleTimer;
    public final boolean withLogging;

    // Decodes a slice of encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            copyOfRange[index] = (byte) (copyOfRange[index] - key - 75);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-72, -79, -83, -62, -79, -85, -64, -75, -71, -79, -72, -73, -71, -63, -75, -54, -65, -61, -69, -39, 2, -1, -7, 1, -74, 2, 5, -3, -3, -5, -6, 14, 20, 19, 2, 14, 12, 4};
    }

    public final void report(Map<String, String> map, @Nullable ActionResult actionResult) {
        // Without a client token nothing is logged to the config; only the test-mode warning is
        // emitted.
        if (TextUtils.isEmpty(super.clientToken)) {
            TestModeLogger.logTestWarning(super.adContext, decode(19, 12, 75));
            return;
        }
        // App deep-link actions use their own log call; every other subclass uses the generic
        // link-opened one.
        if (this instanceof AppDeepLinkAction) {
            super.adConfig.logAppLinkOpened(super.clientToken, map);
        } else {
            super.adConfig.logLinkOpened(super.clientToken, map);
        }
        boolean finished = ActionResult.isFinal(actionResult);
        if (this.lifecycleTimer != null) {
            this.lifecycleTimer.setResult(actionResult);
            // Only a final result ends the timer, so a non-final result leaves it running for a
            // later report.
            if (finished) {
                this.lifecycleTimer.finish();
            }
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            // Both timing fields are written as -1 because no timer measured them; key 1 here
            // means a byte shift of 76.
            hashMap.put(decode(0, 10, 1), Long.toString(-1L));
            hashMap.put(decode(10, 9, 11), Long.toString(-1L));
            hashMap.put(decode(31, 7, 84), ActionResult.UNTRACKED.name());
            super.adConfig.logEvent(super.clientToken, hashMap);
        }
        TestModeLogger.logTestWarning(super.adContext, decode(19, 12, 75));
    }

    @Override
    public final void execute() {
        // The timer starts before onExecute so the measured span covers the subclass's work.
        if (this.lifecycleTimer != null) {
            this.lifecycleTimer.start(super.clientToken);
        }
        onExecute();
    }

    public abstract void onExecute();

    /**
     * Opens the action's target and gives the result to report: null when it opened, or for an
     * action that only reports (RedirectAction) and opens nothing.
     */
    @Nullable
    public ActionResult openDeepLink() {
        return null;
    }

    static {
        initStrings();
    }

    public TrackedRequest(AdContext adContext, AdConfig3 adConfig, String clientToken, @Nullable ActivityLifecycleTimer tracker, boolean withLogging) {
        super(adContext, adConfig, clientToken);
        this.lifecycleTimer = tracker;
        this.withLogging = withLogging;
    }
}

/*
 * Forwards local broadcasts addressed to one AdVideoView into calls on that view and its listener.
 * register listens for three action names, each a table prefix followed by the view's unique id.
 * onReceive splits an incoming action into prefix and id, drops it unless the id matches, then
 * picks a branch by prefix. One branch signals start, one carries a Serializable event extra whose
 * runtime type selects the callback, and one pauses the view. The shown flag links start, complete
 * and playback events.
 */
package com.facebook.ads.redexgen.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import java.io.Serializable;
import java.util.Arrays;

public final class AdViewReceiver extends BroadcastReceiver {
    public static byte[] encodedStrings;

    public AdVideoView adView;
    public Context context;
    /**
     * True from an AdStartEvent until the next AdCompleteEvent; while it is true, a PlaybackEvent
     * sets ad state 1 instead of the event's own state value.
     */
    public boolean shown = false;

    static {
        initEncodedStrings();
    }

    public AdViewReceiver(AdVideoView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    public final void register() {
        IntentFilter filter = new IntentFilter();
        // Each action appends the view's id, as read at registration time, to its prefix;
        // onReceive checks the id again before acting.
        filter.addAction(decodeString(0, 40,120) + adView.getUniqueId());
        filter.addAction(decodeString(55, 22,110) + adView.getUniqueId());
        filter.addAction(decodeString(82, 16, 85) + adView.getUniqueId());
        LocalBroadcaster.getInstance(context).register(this, filter);
    }

    public final void unregister() {
        try {
            // Any Exception from unregistering is discarded, so a repeated call, or a call without
            // an earlier register, raises no exception from here.
            LocalBroadcaster.getInstance(context).unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The split argument is a regular expression. The action must yield exactly two parts,
        // prefix then id, or the next check ignores the broadcast.
        String[] segs = intent.getAction().split(decodeString(158, 1,52));
        Serializable event = null;

        if (segs.length != 2 || !segs[1].equals(adView.getUniqueId())) {
            return;
        }

        if (segs[0].equals(decodeString(119, 39,99))) {
            // All listener calls are null-checked, so a view without a listener still gets its
            // state, visibility and playback changes.
            if (adView.getListener() != null) {
                adView.getListener().notifyAdStart();
                adView.getListener().notifyUpdate();
            }
        } else if (segs[0].equals(decodeString(98, 21,120))) {
            // A missing or unknown extra matches none of the instanceof tests below, so nothing
            // happens.
            event = intent.getSerializableExtra(decodeString(77, 5,22));
            if (event instanceof PlaybackEvent) {
                if (adView.getListener() != null) {
                    adView.getListener().notifyPlayback();
                    adView.getListener().notifyUpdate();
                }

                // After an AdStartEvent, a PlaybackEvent sets state 1. After an AdCompleteEvent,
                // or before any start, it sets the state value the event carries.
                if (shown) {
                    adView.setAdState(1);
                } else {
                    adView.setAdState(((PlaybackEvent) event).getStateValue());
                }

                // For every PlaybackEvent, the view is made visible before
                // start(VideoCommand.PLAY), whichever state was chosen.
                adView.setVisibility(View.VISIBLE);
                adView.start(VideoCommand.PLAY);
            } else if (event instanceof ShowEvent) {
                if (adView.getListener() != null) {
                    adView.getListener().notifyShow();
                }
            } else if (event instanceof ClickEvent) {
                if (adView.getListener() != null) {
                    adView.getListener().notifyClick();
                }
            } else if (event instanceof AdStartEvent) {
                if (adView.getListener() != null) {
                    adView.getListener().notifyAdStarted();
                }
                shown = true;
            } else if (event instanceof AdCompleteEvent) {
                if (adView.getListener() != null) {
                    adView.getListener().notifyAdCompleted();
                }
                shown = false;
            } else if (event instanceof ControllerEvent) {
                if (adView.getListener() != null) {
                    adView.getListener().onPause();
                }
            }
        } else if (segs[0].equals(decodeString(40, 15,124))) {
            // This prefix reads no extra; it only pauses the view and does not notify the
            // listener.
            adView.pause();
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int loc, int len, int key) {
        // Copies len bytes from loc and subtracts key plus 126 from each, with byte wrap-around.
        // For key 120, each byte drops by 246, which equals adding 10 modulo 256.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, loc, loc + len);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 126);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
                89, 101, 99, 36, 92, 87, 89, 91, 88, 101, 101, 97, 36, 87, 90, 105, 36, 95, 100, 106, 91,
                104, 105, 106, 95, 106, 95, 87, 98, 36, 90, 95, 105, 102, 98, 87, 111, 91, 90, 48, 106,
                95, 108, 96, 105, 108, 103, 61, 110, 91, 61, 102, 99, 93, 101, 98, 85, 80, 81, 91, 53,
                90, 96, 81, 94, 95, 96, 85, 96, 77, 88, 49, 98, 81, 90, 96, 38, -7, 10, -7, 2, 8, 67, 56,
                69, 57, 66, 69, 64, 22, 71, 52, 22, 63, 60, 54, 62, 13, 108, 95, 90, 91, 101, 63, 100,
                106, 91, 104, 105, 106, 95, 106, 87, 98, 59, 108, 91, 100, 106, 68, 80, 78, 15, 71, 66,
                68, 70, 67, 80, 80, 76, 15, 66, 69, 84, 15, 74, 79, 85, 70, 83, 84, 85, 74, 85, 74, 66,
                77, 15, 69, 74, 84, 81, 77, 66, 90, 70, 69, -20
        };
    }
}

/*
 * Handles clicks on a control view by asking the controller's host to perform a named action,
 * whose name is decoded from a local byte table. CrashGuard decides whether the listener runs at
 * all and receives any Throwable raised while the action runs.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

import java.util.Arrays;

public final class ControlsClickListener implements View.OnClickListener {
    public static byte[] encodedStrings;
    public final VideoPlayerController controller;

    static {
        initStrings();
    }

    public ControlsClickListener(VideoPlayerController videoPlayerController) {
        this.controller = videoPlayerController;
    }

    @Override
    public final void onClick(View view) {
        // A disabled listener ignores clicks; any failure goes to CrashGuard rather than reaching
        // the click dispatcher.
        if (!CrashGuard.isDisabled(this)) {
            try {
                VideoPlayerController.getHost(this.controller).performAction(decodeString(0, 15, 4));
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, this);
            }
        }
    }

    // Decodes a slice of encodedStrings.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // Decoding subtracts the key and then 91, wrapping to a byte, for example 100 with key
            // 4 gives 5.
            bytes[i] = (byte) (bytes[i] - key - 91);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-49, -60, -47, -59, -50, -47, -52, -94, -45, -64, -94, -53, -56, -62, -54};
    }
}

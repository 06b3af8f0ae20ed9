/*
 * Runs as a SafeRunnable2 task against a VideoController. When doWork fires, it reports a 24-byte
 * event name decoded from its table, but only if the controller says the initial load is not done
 * yet.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class InitialLoadHandler extends SafeRunnable2 {
    public static byte[] encodedStrings;
    public final VideoController videoController;

    static {
        initStrings();
    }

    public InitialLoadHandler(VideoController videoController) {
        this.videoController = videoController;
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-18, 1, -4, -3, 7, -72, 15, -7, 11, -72, 6, -3, 14, -3, 10, -72, 8, 10, -3, 8, -7, 10, -3, -4};
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 78);
        }
        return new String(bytes);
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        // The check happens when the task runs, not when it is built, so a load that finished
        // before the task ran produces no report.
        if (!VideoController.isInitialLoadDone(this.videoController)) {
            VideoController.reportEvent(this.videoController, decodeString(0, 24, 74));
        }
    }
}

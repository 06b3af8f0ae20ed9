/*
 * A SafeRunnable2 task that, when run, asks the VideoController whether the ready state has been
 * reached. If it has not, the task reports a 27-byte event name decoded from the class's table.
 * doWork only delegates to checkReadyState, so running the task after readiness does nothing.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class ReadyStateHandler extends SafeRunnable2 {
    public static byte[] encodedStrings;
    public final VideoController videoController;

    static {
        initStrings();
    }

    public ReadyStateHandler(VideoController videoController) {
        this.videoController = videoController;
    }

    private void checkReadyState() {
        if (!VideoController.isReadyStateReached(this.videoController)) {
            VideoController.reportEvent(this.videoController, decodeString(0, 27, 112));
        }
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-53, -34, -39, -38, -28, -107, -29, -38, -21, -38, -25, -107, -24, -23, -42, -25, -23, -38, -39, -107, -27, -31, -42, -18, -34, -29, -36};
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            // Each copied byte is lowered by key plus 5, wrapping within byte range.
            bytes[i] = (byte) (bytes[i] - key - 5);
        }
        return new String(bytes);
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        checkReadyState();
    }
}

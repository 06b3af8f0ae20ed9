/*
 * Handles close events for a VideoController: onEvent casts to AdCloseEvent, and handleClose
 * reports an 18-byte event name, decoded from the class's table, to the controller. The event's
 * own contents are never read, so every close produces the same report.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class StatusEventHandler extends BaseCloseHandler {
    public static byte[] encodedStrings;
    public final VideoController videoController;

    static {
        initStrings();
    }

    public StatusEventHandler(VideoController videoController) {
        this.videoController = videoController;
    }

    private void handleClose(AdCloseEvent adCloseEvent) {
        VideoController.reportEvent(this.videoController, decodeString(0, 18, 89));
    }

    public static void initStrings() {
        encodedStrings = new byte[]{9, 28, 23, 24, 34, 3, 31, 20, 44, -11, 20, 22, 30, -8, 37, 37, 34, 37};
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            // Each copied byte is lowered by key and then by 90, wrapping within byte range; the
            // table keeps its values.
            bytes[i] = (byte) ((bytes[i] - key) - 90);
        }
        return new String(bytes);
    }

    @Override // com.facebook.ads.redexgen.core.BaseCloseHandler
    public final void onEvent(Event event) {
        handleClose((AdCloseEvent) event);
    }
}

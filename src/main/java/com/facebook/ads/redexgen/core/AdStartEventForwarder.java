/*
 * Forwards ad-start events to the host of a VideoPlayerController, pairing each event with a name
 * decoded from the class's own byte table. onEvent casts and delegates, and handleEvent finds the
 * host through the controller's static accessor. The static initializer makes the table ready
 * before the first call.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class AdStartEventForwarder extends BaseAdStartHandler {
    public static byte[] encodedStrings;
    public final VideoPlayerController videoPlayerController;

    static {
        initStrings();
    }

    public AdStartEventForwarder(VideoPlayerController videoPlayerController) {
        this.videoPlayerController = videoPlayerController;
    }

    private void handleEvent(AdStartEvent adStartEvent) {
        VideoPlayerController.getHost(this.videoPlayerController).sendEvent(decodeString(0, 21, 88), adStartEvent);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{65, 52, 47, 48, 58, 20, 57, 63, 48, 61, 62, 63, 52, 63, 44, 55, 16, 65, 48, 57, 63};
    }

    @Override // com.facebook.ads.redexgen.core.BaseAdStartHandler
    public final void onEvent(Event event) {
        handleEvent((AdStartEvent) event);
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte of the copied slice is lowered by key plus 115, wrapping within byte
            // range; the shared table is left untouched.
            bytes[i] = (byte) (bytes[i] - key - 115);
        }
        return new String(bytes);
    }
}

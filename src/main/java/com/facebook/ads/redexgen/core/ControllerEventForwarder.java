/*
 * Relays controller events to the VideoPlayerController's host under a fixed name taken from a
 * 21-byte table. Control runs from onEvent to handleEvent to the host's sendEvent, and the event
 * object is passed through as received.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class ControllerEventForwarder extends BaseControllerHandler {
    public static byte[] encodedStrings;
    public final VideoPlayerController videoPlayerController;

    static {
        initStrings();
    }

    public ControllerEventForwarder(VideoPlayerController videoPlayerController) {
        this.videoPlayerController = videoPlayerController;
    }

    private void handleEvent(ControllerEvent controllerEvent) {
        VideoPlayerController.getHost(this.videoPlayerController).sendEvent(decodeString(0, 21, 46), controllerEvent);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{65, 94, 83, 82, 88, 126, 89, 67, 82, 69, 68, 67, 94, 67, 86, 91, 114, 65, 82, 89, 67};
    }

    @Override // com.facebook.ads.redexgen.core.BaseControllerHandler
    public final void onEvent(Event event) {
        // Any Event that is not a ControllerEvent fails this cast with ClassCastException.
        handleEvent((ControllerEvent) event);
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the key and then with 25; copyOfRange works on a copy, so
            // the table stays unchanged between calls.
            bytes[i] = (byte) ((bytes[i] ^ key) ^ 25);
        }
        return new String(bytes);
    }
}

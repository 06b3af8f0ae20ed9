/*
 * Forwards completion events to the host of a VideoPlayerController. The inherited onEvent hook
 * casts the event and hands it to the host's sendEvent, along with an event name decoded from the
 * local byte table. The static block fills the table when the class loads, before any event can
 * arrive, so decodeString always has data to read.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class AdCompleteEventForwarder extends BaseCompleteHandler {
    public static byte[] encodedStrings;
    public final VideoPlayerController videoPlayerController;

    static {
        initStrings();
    }

    public AdCompleteEventForwarder(VideoPlayerController videoPlayerController) {
        this.videoPlayerController = videoPlayerController;
    }

    private void handleEvent(AdCompleteEvent adCompleteEvent) {
        VideoPlayerController.getHost(this.videoPlayerController).sendEvent(decodeString(0, 21, 18), adCompleteEvent);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-81, -94, -99, -98, -88, -126, -89, -83, -98, -85, -84, -83, -94, -83, -102, -91, 126, -81, -98, -89, -83};
    }

    /**
     * Expects an AdCompleteEvent; any other Event subtype fails the cast with ClassCastException.
     */
    @Override // com.facebook.ads.redexgen.core.BaseCompleteHandler
    public final void onEvent(Event event) {
        handleEvent((AdCompleteEvent) event);
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 39);
        }
        return new String(bytes);
    }
}

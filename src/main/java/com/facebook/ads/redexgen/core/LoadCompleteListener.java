/*
 * Responds to load completion by firing EVENT_COMPLETE on the host's event source, then setting
 * the host's status text to a string formatted from a decoded pattern and the host's message.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Locale;

public final class LoadCompleteListener implements LoadCallback {
    public static byte[] encodedStrings;
    public final EventHost eventHost;

    static {
        initStrings();
    }

    public LoadCompleteListener(EventHost eventHost) {
        this.eventHost = eventHost;
    }

    @Override
    public final void onComplete() {
        // The event is dispatched before the status text changes.
        EventHost.getEventSource(this.eventHost).dispatchEvent(EventSource2.EVENT_COMPLETE, null);
        // Locale.US makes the formatted text the same on every device locale.
        EventHost.setStatusText(this.eventHost, String.format(Locale.US, decode(0, 22, 35), new Object[]{EventHost.getMessage(this.eventHost)}));
    }

    // Decodes a slice of the encoded string table using the given key.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Same scheme as other decoders, but the shift is key plus 61.
            bytes[i] = (byte) (bytes[i] - key - 61);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-42, -55, -59, -41, -78, -59, -63, -60, -39, -76, -49, -77, -56, -49, -41, -120, -121, -123,
                -45, -121, -119, -101};
    }
}

/*
 * Handles the video's completion event for the ad activity. While the host flag A0K is false, it
 * stops the host's tracker and calls A0O with true. It then forwards the event to the listener
 * under a name built from the byte table.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdActivityHost;
import com.facebook.ads.redexgen.core.AdCompleteEvent;
import com.facebook.ads.redexgen.core.BaseCompleteHandler;
import com.facebook.ads.redexgen.core.Event;

import java.util.Arrays;

public final class VideoCompleteHandler extends BaseCompleteHandler {
    public static byte[] A01;

    static {
        // Fills the byte table before any event name can be built.
        A01();
    }

    public final AdActivityHost A00;

    public VideoCompleteHandler(AdActivityHost adActivity) {
        this.A00 = adActivity;
    }

    private final void A02(AdCompleteEvent completeEvent) {
        // The tracker stops only while AdActivityHost.A0K is false, and A0O is then called with true.
        if (!AdActivityHost.A0K(this.A00)) {
            AdActivityHost.A08(this.A00).stop();
            AdActivityHost.A0O(this.A00, true);
        }
        // The event is sent after the stop, and only when a listener exists.
        if (this.A00.getAudienceNetworkListener() != null) {
            this.A00.getAudienceNetworkListener().sendEvent(A00(0, 21, 11), completeEvent);
        }
        if (AdActivityHost.getEventDelegate(this.A00) != null) {
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Any other event type fails the cast with ClassCastException.
        A02((AdCompleteEvent) event);
    }

    // Decodes a string stored in A01 at the given range.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A01, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte loses key plus 64 and wraps as a byte. The event name uses all 21 bytes
            // with key 11.
            bytes[index] = (byte) ((bytes[index] - key) - 64);
        }
        return new String(bytes);
    }

    public static void A01() {
        A01 = new byte[]{-63, -76, -81, -80, -70, -108, -71, -65, -80, -67, -66, -65, -76, -65, -84, -73, -112, -63, -80, -71, -65};
    }
}

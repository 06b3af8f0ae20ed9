/*
 * Passes each controller event to the owning host's listener under a fixed action name, and skips
 * the listener when the host has none. The handler stores only its owner and makes no other change
 * to the host.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class ForwardingEventHandler extends BaseControllerHandler {
    public final AdActivityHost owner;

    public ForwardingEventHandler(AdActivityHost adActivity) {
        this.owner = adActivity;
    }

    private void forwardEvent(ControllerEvent adReportingEvent) {
        if (owner.getAudienceNetworkListener() != null) {
            // The null check lets the event go unreported when no listener is attached, instead of
            // failing.
            owner.getAudienceNetworkListener().sendEvent(decodeString(0, 21, 112), adReportingEvent);
        }
        AdActivityHost.getEventDelegate(owner);
    }

    @Override
    public final void onEvent(Event event) {
        // Events that are not ControllerEvent instances throw ClassCastException at this cast.
        forwardEvent((ControllerEvent) event);
    }

    // Decodes a string from the encoded byte table
    public static String decodeString(int offset, int length, int key) {
        byte[] decodedBytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);

        for (int j = 0; j < decodedBytes.length; j++) {
            // Subtracts the key and 27 from each copied byte, wrapping within the byte range.
            decodedBytes[j] = (byte) (decodedBytes[j] - key - 27);
        }
        return new String(decodedBytes);
    }

    public static void initData() {
            encodedStrings = new byte[]{1, -12, -17, -16, -6, -44, -7, -1, -16, -3, -2, -1, -12, -1, -20, -9, -48, 1, -16, -7, -1};
    }

    public static byte[] encodedStrings;

    static {
        ForwardingEventHandler.initData();
    }
}

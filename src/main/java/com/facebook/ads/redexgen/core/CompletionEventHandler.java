/*
 * Handles the completion event for an AdActivityHost: it marks the host complete, has the host
 * recompute its completion state, passes the event to the listener and the event delegate when
 * they exist, and updates the toolbar. The handler keeps no state of its own, so everything it
 * changes lives on the host.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class CompletionEventHandler extends BaseCompleteHandler {
    public final AdActivityHost owner;

    public CompletionEventHandler(AdActivityHost adActivity) {
        this.owner = adActivity;
    }

    private void handleCompletion(AdCompleteEvent availableAd) {
        // Sets the completed flag and clears the forced incomplete marker before
        // updateCompletionState, so that call sees the finished state.
        AdActivityHost.getCompletedFlag(owner).set(true);
        owner.setForcedTimeViewIncomplete(false);
        owner.updateCompletionState();
        if (owner.getAudienceNetworkListener() != null) {
            owner.getAudienceNetworkListener().sendEvent(decodeString(0, 21, 25), availableAd);
        }
        if (AdActivityHost.getEventDelegate(owner) != null) {
            AdActivityHost.getEventDelegate(owner).A0d(availableAd);
        }
        // Casts the owner to AdViewHost; when a toolbar exists, its action mode follows the host's
        // close button style.
        if (((AdViewHost) owner).toolbar != null) {
            ((AdViewHost) owner).toolbar.setToolbarActionMode(owner.getCloseButtonStyle());
            ((AdViewHost) owner).toolbar.setToolbarActionMessage(decodeString(21, 0, 106));
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Any event that is not an AdCompleteEvent fails here with ClassCastException.
        handleCompletion((AdCompleteEvent) event);
    }

    // Decodes a string from the encoded byte table
    public static String decodeString(int offset, int length, int key) {
        byte[] decodedBytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int j = 0; j < decodedBytes.length; j++) {
            // Subtracts the key and 71 from each copied byte, wrapping within the byte range.
            decodedBytes[j] = (byte) (decodedBytes[j] - key - 71);
        }
        return new String(decodedBytes);
    }

    public static void initData() {
            encodedStrings = new byte[]{-42, -55, -60, -59, -49, -87, -50, -44, -59, -46, -45, -44, -55, -44, -63, -52, -91, -42, -59, -50, -44};
    }

    public static byte[] encodedStrings;
    static {
        CompletionEventHandler.initData();
    }
}

/*
 * Handles video events for an AdActivityHost: it records that an event arrived, records whether
 * the media view is playing and applies the playback state unless that state is locked, then
 * passes the event to the listener when one exists.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class VideoEventForwarder extends BaseVideoEventHandler {
    public final AdActivityHost owner;

    public VideoEventForwarder(AdActivityHost adActivity) {
        this.owner = adActivity;
    }

    private void forwardVideoEvent(VideoEvent videoEvent) {
        // Marks the event as received even when the playback state is locked.
        AdActivityHost.setEventReceived(owner, true);
        if (!AdActivityHost.isPlaybackStateLocked(owner)) {
            // Records whether the media view is playing before applyPlaybackState runs, so that
            // call sees the current value.
            AdActivityHost.getWasPlayingFlag(owner).set(AdActivityHost.getMediaView(owner).isPlaying());
            AdActivityHost.applyPlaybackState(owner);
        }
        if (owner.getAudienceNetworkListener() != null) {
            owner.getAudienceNetworkListener().sendEvent(decodeString(0, 21, 35), videoEvent);
        }
        AdActivityHost.getEventDelegate(owner);
    }

    @Override
    public final void onEvent(Event event) {
        // Events that are not VideoEvent instances throw ClassCastException at this cast.
        forwardVideoEvent((VideoEvent) event);
    }

    // Decodes a string from the encoded byte table
    public static String decodeString(int offset, int length, int key) {
        byte[] decodedBytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int j = 0; j < decodedBytes.length; j++) {
            // XORs each copied byte with the key and then with 91.
            decodedBytes[j] = (byte) ((decodedBytes[j] ^ key) ^ 91);
        }
        return new String(decodedBytes);
    }

    public static void initData() {
            encodedStrings = new byte[]{14, 17, 28, 29, 23, 49, 22, 12, 29, 10, 11, 12, 17, 12, 25, 20, 61, 14, 29, 22, 12};
    }

    public static byte[] encodedStrings;
    static {
        VideoEventForwarder.initData();
    }
}

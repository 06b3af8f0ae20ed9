package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class PositionCheckTask extends SafeRunnable2 {
    public static byte[] encodedStrings;
    public final PlaybackController player;
    public final AdProgressEvent positionSource;

    public PositionCheckTask(PlaybackController playbackController, AdProgressEvent adProgressEvent) {
        this.player = playbackController;
        this.positionSource = adProgressEvent;
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        // Both conditions must hold, so a player that is not PLAYING, or is at any other position,
        // sends nothing.
        if (PlaybackController.getPlayer(this.player).getState() == PlayerState.PLAYING && PlaybackController.getPlayer(this.player).getCurrentPositionInMillis() == this.positionSource.getPosition()) {
            PlaybackController.sendEvent(this.player, decode(0, 22, 52));
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 94);
        }
        return new String(bytes);
    }

    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-44, 7, -8, -8, -9, 4, -5, 0, -7, -78, -5, 0, -10, -9, -8, -5, 0, -5, 6, -9, -2, 11};
    }

}

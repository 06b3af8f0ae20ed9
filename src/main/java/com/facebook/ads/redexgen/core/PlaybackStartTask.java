package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class PlaybackStartTask extends SafeRunnable2 {
    public static byte[] encodedStrings;
    public final PlaybackController player;

    public PlaybackStartTask(PlaybackController playbackController) {
        this.player = playbackController;
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        if (!PlaybackController.isStarted(this.player)) {
            PlaybackController.sendEvent(this.player, decode(0, 24, 114));
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte drops by key plus 10, so key 114 subtracts 124; the byte cast wraps any
            // result below -128.
            bytes[i] = (byte) (bytes[i] - key - 10);
        }
        return new String(bytes);
    }

    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-46, -27, -32, -31, -21, -100, -13, -35, -17, -100, -22, -31, -14, -31, -18, -100, -20, -18, -31, -20, -35, -18, -31, -32};
    }

}

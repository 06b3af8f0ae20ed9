/*
 * Sends an event to the playback controller from doWork only if the controller does not report
 * itself resumed. The event text is rebuilt at call time from a static byte table that the class
 * initializer fills before any decode call can run.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class PlaybackResumeTask extends SafeRunnable2 {
    public static byte[] encodedStrings;
    public final PlaybackController player;

    public PlaybackResumeTask(PlaybackController playbackController) {
        this.player = playbackController;
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        if (!PlaybackController.isResumed(this.player)) {
            PlaybackController.sendEvent(this.player, decode(0, 27, 123));
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Key 123 XOR 0x7f folds into one mask of 4, and each copied byte is XORed with that
            // mask, leaving the shared table unchanged.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x7f);
        }
        return new String(bytes);
    }

    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{82, 109, 96, 97, 107, 36, 106, 97, 114, 97, 118, 36, 119, 112, 101, 118, 112, 97, 96, 36, 116, 104, 101, 125, 109, 106, 99};
    }

}

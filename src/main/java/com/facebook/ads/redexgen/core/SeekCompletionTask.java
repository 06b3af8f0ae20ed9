/*
 * Checks for stalled playback after a delay. ProgressEventHandler posts one of these tasks with
 * the position it saw, and when the task runs it compares that position with the player's current
 * one. A report is made only when the view exists, is still in the PLAYING state and has not moved
 * a single millisecond.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class SeekCompletionTask extends SafeRunnable2 {
    public static byte[] encodedStrings;
    public final int positionMs;
    public final ProgressEventHandler progressEventHandler;

    static {
        initStrings();
    }

    public SeekCompletionTask(ProgressEventHandler progressEventHandler, int positionMs) {
        this.progressEventHandler = progressEventHandler;
        this.positionMs = positionMs;
    }

    // Reports playback that is still in the playing state but has not moved since the task was posted.
    private void checkStall() {
        VideoController videoController = this.progressEventHandler.videoController;
        if (VideoController.getVideoView(videoController) == null) {
            return;
        }
        if (VideoController.getVideoView(videoController).getState() != PlayerState.PLAYING) {
            return;
        }
        if (VideoController.getVideoView(videoController).getCurrentPositionInMillis() != this.positionMs) {
            return;
        }
        // Passing null removes every pending callback and message on the controller's handler,
        // including the other queued stall checks, so one stall gives one report rather than one
        // per queued task.
        VideoController.getHandler(videoController).removeCallbacksAndMessages(null);
        VideoController.reportEvent(videoController, decodeString(0, 22, 70));
    }

    public static void initStrings() {
        encodedStrings = new byte[]{111, 88, 75, 75, 72, 95, 68, 67, 74, 13, 68, 67, 73, 72, 75, 68, 67, 68, 89, 72, 65, 84};
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i] ^ key) ^ 107);
        }
        return new String(bytes);
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        checkStall();
    }
}

/*
 * Handles each playback progress event for a VideoController in four steps, in this order: arm a
 * delayed stall check, trigger a preload near the end of the video, update the toolbar's progress
 * bar, and update the toolbar's countdown message. All state comes from the controller through its
 * static accessors, and each event redoes the work from scratch.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class ProgressEventHandler extends BaseProgressHandler {
    public static byte[] encodedStrings;
    public final VideoController videoController;

    static {
        initStrings();
    }

    public ProgressEventHandler(VideoController videoController) {
        this.videoController = videoController;
    }

    private void handleProgress(AdProgressEvent adProgressEvent) {
        if (VideoController.getVideoView(this.videoController) == null) {
            return;
        }
        int position = adProgressEvent.getPositionMs();
        // Milliseconds left in the video; a duration of 30,000 at position 28,000 leaves 2,000,
        // which falls inside the 3,000 ms preload window below.
        int remaining = VideoController.getVideoView(this.videoController).getDuration() - position;
        if (ViewUtils.isStallDetectionEnabled(VideoController.getAdContext(this.videoController))
                && VideoController.getVideoView(this.videoController).getState() == PlayerState.PLAYING) {
            // Each progress event during playback queues a fresh check 5,000 ms out with the
            // current position; that check reports a stall only if the position has still not
            // moved.
            VideoController.getHandler(this.videoController).postDelayed(new SeekCompletionTask(this, position), 5000L);
        }
        // The controller's flag picks which preloader is consulted; the chosen one must be
        // non-null and still need preloading.
        if (VideoController.usesPrimaryPreloader(this.videoController)) {
            if (VideoController.getPrimaryPreloader(this.videoController) != null && remaining <= 3000
                    && VideoController.getPrimaryPreloader(this.videoController).needsPreload()) {
                VideoController.getPrimaryPreloader(this.videoController).preload();
            }
        } else if (VideoController.getSecondaryPreloader(this.videoController) != null
                && VideoController.getSecondaryPreloader(this.videoController).needsPreload() && remaining <= 3000) {
            VideoController.getSecondaryPreloader(this.videoController).preload();
        }
        int progressSeconds = VideoController.getProgressSeconds(this.videoController);
        if (progressSeconds > 0 && VideoController.getToolbar(this.videoController) != null) {
            // Float math keeps the fraction: 12,500 ms against 5 progress seconds gives 2.5, so
            // the bar is set to 250 and action mode 1 is set unless locked.
            float fraction = position / (progressSeconds * 1000.0f);
            VideoController.getToolbar(this.videoController).setProgress(fraction * 100.0f);
            if (fraction >= 1.0f && !VideoController.isActionModeLocked(this.videoController)) {
                VideoController.getToolbar(this.videoController).setToolbarActionMode(1);
            }
        }
        if (VideoController.getToolbar(this.videoController) == null) {
            return;
        }
        // Integer division drops partial seconds: 10 countdown seconds at 7,400 ms gives 10 - 7 =
        // 3.
        int secondsLeft = VideoController.getCountdownSeconds(this.videoController) - (position / 1000);
        if (secondsLeft > 0) {
            String message = VideoController.getAdDataBundle(this.videoController).getToolbarConfig().getCountdownMessage()
                    .replace(decodeString(0, 6, 100), String.valueOf(secondsLeft));
            VideoController.getToolbar(this.videoController).setToolbarActionMessage(message);
            return;
        }
        // Once the countdown reaches zero or below, a zero-length slice gives an empty message,
        // and action mode 1 is set with no lock check.
        VideoController.getToolbar(this.videoController).setToolbarActionMessage(decodeString(6, 0, 4));
        VideoController.getToolbar(this.videoController).setToolbarActionMode(1);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{64, 104, 126, 120, 104, 70};
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i] ^ key) ^ 127);
        }
        return new String(bytes);
    }

    @Override // com.facebook.ads.redexgen.core.BaseProgressHandler
    public final void onEvent(Event event) {
        handleProgress((AdProgressEvent) event);
    }
}

/*
 * Adjusts video frame release times so frames go out at an even pace and line up with display
 * vsync. adjustReleaseTime anchors on a first frame, and after several frames it replaces each
 * presentation time with one spaced by the running average gap. It resets the anchor whenever that
 * estimate drifts more than 20 ms from the caller's release time. The result is snapped to the
 * nearest vsync from a shared VsyncSampler and moved earlier by part of a vsync period. enable and
 * disable register and release the sampler observer and display listener, and enable reads the
 * refresh rate that sets the vsync period.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import java.util.Arrays;

@TargetApi(16)
public final class VideoFrameReleaseHelper {
    public static byte[] encodedStrings;
    /**
     * Adjusted time of the previous distinct frame; the average frame gap is added to it.
     */
    public long lastFrameTimeNs;
    public long frameCount;
    /**
     * Holds the previous call's presentation time in microseconds and is compared with the next
     * call's microsecond input, so a repeated timestamp is not counted as a new frame.
     */
    public long lastUnadjustedTimeNs;
    public long lastAdjustedTimeNs;
    /**
     * With releaseTimeOffsetNs this forms the anchor: a frame time maps to a release time by
     * adding its time since firstFrameTimeNs to releaseTimeOffsetNs.
     */
    public long firstFrameTimeNs;
    public long releaseTimeOffsetNs;
    public boolean initialized;
    @Nullable
    public final WindowManager windowManager;
    @Nullable
    public final DisplayListener displayListener;
    /**
     * Set only when windowManager is non-null; otherwise null, as is displayListener.
     */
    public final VsyncSampler vsyncSampler;
    public long vsyncDurationNs;
    public long vsyncOffsetNs;

    static {
        initStrings();
    }

    public VideoFrameReleaseHelper() {
        this(null);
    }

    public VideoFrameReleaseHelper(@Nullable Context context) {
        DisplayListener displayListener = null;
        if (context != null) {
            context = context.getApplicationContext();
            // Without a Context, or if this lookup returns null, no display data is used and
            // release times are only smoothed, never snapped.
            this.windowManager = (WindowManager) context.getSystemService(decodeString(0, 6, 37));
        } else {
            this.windowManager = null;
        }
        WindowManager windowManager = this.windowManager;
        if (windowManager != null) {
            // The display listener needs API 17; on older versions the refresh rate is read only
            // in enable.
            if (Util.SDK_INT >= 17) {
                displayListener = createDisplayListener(context);
            }
            this.displayListener = displayListener;
            this.vsyncSampler = VsyncSampler.getInstance();
        } else {
            this.displayListener = null;
            this.vsyncSampler = null;
        }
        // This sentinel marks the vsync period and offset as unknown, and adjustReleaseTime skips
        // snapping until a refresh rate has been read.
        this.vsyncDurationNs = -9223372036854775807L;
        this.vsyncOffsetNs = -9223372036854775807L;
    }

    // Returns whichever vsync boundary lies nearest to the given release time.
    public static long closestVsync(long releaseTimeNs, long sampledVsyncTimeNs, long vsyncDurationNs) {
        // Integer division truncates toward zero, so this lands on a vsync boundary at or before
        // the release time when the release is after the sample, and at or after it otherwise; the
        // branch below then picks the boundaries on either side.
        long snappedAfterNs = sampledVsyncTimeNs + vsyncDurationNs * ((releaseTimeNs - sampledVsyncTimeNs) / vsyncDurationNs);
        long snappedBeforeNs;
        long snappedTimeNs;
        if (releaseTimeNs <= snappedAfterNs) {
            snappedBeforeNs = snappedAfterNs - vsyncDurationNs;
            snappedTimeNs = snappedAfterNs;
        } else {
            snappedBeforeNs = snappedAfterNs;
            snappedTimeNs = snappedAfterNs + vsyncDurationNs;
        }
        // Ties go to the earlier boundary. Example: release 1000, sample 0, period 300 give 900
        // from the division; 1000 is past it, so the candidates are 900 and 1200, and 900 is
        // returned because 100 is less than 200.
        if (snappedTimeNs - releaseTimeNs < releaseTimeNs - snappedBeforeNs) {
            return snappedTimeNs;
        }
        return snappedBeforeNs;
    }

    @TargetApi(17)
    private DisplayListener createDisplayListener(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(decodeString(6, 7, 126));
        // Without the service there is no listener, and the rest of the helper works as before.
        if (displayManager == null) {
            return null;
        }
        return new DisplayListener(this, displayManager);
    }

    private void updateDefaultDisplayRefreshRateParams() {
        Display display = this.windowManager.getDefaultDisplay();
        if (display != null) {
            double refreshRate = display.getRefreshRate();
            // At 60 Hz this gives 16666666 ns per vsync, and the offset, 80% of that, is 13333332
            // ns.
            this.vsyncDurationNs = (long) (1E09 / refreshRate);
            this.vsyncOffsetNs = this.vsyncDurationNs * 80L / 100L;
        }
    }

    /**
     * Static entry point that reruns the refresh-rate read for a given helper from code outside
     * it.
     */
    public static void updateRefreshRateParams(VideoFrameReleaseHelper videoFrameReleaseHelper) {
        videoFrameReleaseHelper.updateDefaultDisplayRefreshRateParams();
    }

    private boolean isDriftTooLarge(long frameTimeNs, long releaseTimeNs) {
        // Compares the presentation time elapsed since the anchor frame with the release time
        // elapsed since the anchor release.
        long elapsedFrameTimeNs = frameTimeNs - this.firstFrameTimeNs;
        // More than 20 ms of difference between frame time and release time.
        return Math.abs(releaseTimeNs - this.releaseTimeOffsetNs - elapsedFrameTimeNs) > 20000000L;
    }

    public final long adjustReleaseTime(long framePresentationTimeUs, long unadjustedReleaseTimeNs) {
        long framePresentationTimeNs = framePresentationTimeUs * 1000L;
        long adjustedFrameTimeNs = framePresentationTimeNs;
        long adjustedReleaseTimeNs = unadjustedReleaseTimeNs;
        if (this.initialized) {
            // Only a new presentation time counts as a frame and moves lastFrameTimeNs forward.
            if (framePresentationTimeUs != this.lastUnadjustedTimeNs) {
                this.frameCount += 1L;
                this.lastFrameTimeNs = this.lastAdjustedTimeNs;
            }
            // Smoothing starts only once six frames have passed since the anchor. Example at 30
            // fps with the anchor at 0: the sixth frame at 200000000 ns gives an average gap of
            // 33333333 ns, which is added to the previous adjusted time.
            if (this.frameCount >= 6L) {
                long averageFrameDurationNs = (framePresentationTimeNs - this.firstFrameTimeNs) / this.frameCount;
                long candidateAdjustedFrameTimeNs = this.lastFrameTimeNs + averageFrameDurationNs;
                // On too much drift the unadjusted time is kept, and the current frame becomes the
                // new anchor below.
                if (isDriftTooLarge(candidateAdjustedFrameTimeNs, unadjustedReleaseTimeNs)) {
                    this.initialized = false;
                } else {
                    adjustedFrameTimeNs = candidateAdjustedFrameTimeNs;
                    adjustedReleaseTimeNs = this.releaseTimeOffsetNs + adjustedFrameTimeNs - this.firstFrameTimeNs;
                }
            } else if (isDriftTooLarge(framePresentationTimeNs, unadjustedReleaseTimeNs)) {
                this.initialized = false;
            }
        }
        // Runs on the first call after construction or enable, and after any drift reset; it
        // anchors the current frame to the caller's release time with a zero count.
        if (!this.initialized) {
            this.firstFrameTimeNs = framePresentationTimeNs;
            this.releaseTimeOffsetNs = unadjustedReleaseTimeNs;
            this.frameCount = 0L;
            this.initialized = true;
        }
        this.lastUnadjustedTimeNs = framePresentationTimeUs;
        this.lastAdjustedTimeNs = adjustedFrameTimeNs;
        // Without a sampler, a known vsync period or a sampled vsync, the smoothed time is
        // returned as it is.
        if (this.vsyncSampler == null || this.vsyncDurationNs == -9223372036854775807L) {
            return adjustedReleaseTimeNs;
        }
        long sampledVsyncTimeNs = this.vsyncSampler.sampledVsyncTimeNs;
        if (sampledVsyncTimeNs == -9223372036854775807L) {
            return adjustedReleaseTimeNs;
        }
        // Subtracting the offset releases the frame that much ahead of the chosen vsync.
        return closestVsync(adjustedReleaseTimeNs, sampledVsyncTimeNs, this.vsyncDurationNs) - this.vsyncOffsetNs;
    }

    /**
     * Reverses enable: it stops display updates and drops this helper's sampler observer.
     */
    public final void disable() {
        if (this.windowManager != null) {
            if (this.displayListener != null) {
                this.displayListener.unregister();
            }
            this.vsyncSampler.removeObserver();
        }
    }

    public final void enable() {
        // Makes the next adjustReleaseTime re-anchor instead of smoothing against frames seen
        // before enable.
        this.initialized = false;
        if (this.windowManager != null) {
            this.vsyncSampler.addObserver();
            if (this.displayListener != null) {
                this.displayListener.register();
            }
            updateDefaultDisplayRefreshRateParams();
        }
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // XORs each byte with the key and a fixed mask, then builds a String with the platform
            // default charset.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x11);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{67, 93, 90, 80, 91, 67, 11, 6, 28, 31, 3, 14, 22};
    }
}

package com.facebook.ads.redexgen.core;

/**
 * The first-frame goal of a video logger (any part on screen for any time): reaching it logs that
 * the ad was shown.
 */
public final class TightThresholdRule extends ProgressRule {
    private final VideoEventLogger logger;

    public TightThresholdRule(VideoEventLogger logger, double minVisibleShare, double minVolume, double seconds, boolean continuous) {
        super(minVisibleShare, minVolume, seconds, continuous);
        this.logger = logger;
    }

    @Override
    protected void onReached() {
        VideoEventLogger.accessEventReporter(this.logger).logAdShown(VideoEventLogger.accessToken(this.logger),
                VideoEventLogger.accessEventParams(this.logger, VideoLogEvent.START));
    }
}

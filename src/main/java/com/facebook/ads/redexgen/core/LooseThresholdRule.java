package com.facebook.ads.redexgen.core;

/**
 * The viewable-play goal of a video logger (half on screen for two seconds in a row): reaching it
 * logs an ad event with the START code.
 */
public final class LooseThresholdRule extends ProgressRule {
    private final VideoEventLogger logger;

    public LooseThresholdRule(VideoEventLogger logger, double minVisibleShare, double minVolume, double seconds, boolean continuous) {
        super(minVisibleShare, minVolume, seconds, continuous);
        this.logger = logger;
    }

    @Override
    protected void onReached() {
        VideoEventLogger.accessEventReporter(this.logger).logAdEvent(VideoEventLogger.accessToken(this.logger),
                VideoEventLogger.accessEventParams(this.logger, VideoLogEvent.START));
    }
}

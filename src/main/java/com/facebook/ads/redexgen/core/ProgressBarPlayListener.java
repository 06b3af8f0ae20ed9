package com.facebook.ads.redexgen.core;

/**
 * Follows playback again when the video starts: a start from the beginning (a replay) first puts the bar back to 0.
 */
public final class ProgressBarPlayListener extends EventListener<AdStartEvent> {
    private final ProgressBarView progressBarView;

    public ProgressBarPlayListener(ProgressBarView progressBarView) {
        this.progressBarView = progressBarView;
    }

    @Override
    public Class<AdStartEvent> getEventClass() {
        return AdStartEvent.class;
    }

    @Override
    public void onEvent(Event event) {
        AdVideoView videoView = ProgressBarView.getVideoViewOf(this.progressBarView);
        if (videoView != null && videoView.getCurrentPositionInMillis() == 0) {
            ProgressBarView.resetProgressOf(this.progressBarView);
        }
        ProgressBarView.updateProgressOf(this.progressBarView);
    }
}

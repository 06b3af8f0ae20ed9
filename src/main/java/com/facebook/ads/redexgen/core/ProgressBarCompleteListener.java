package com.facebook.ads.redexgen.core;

/**
 * Puts a ProgressBarView's bar back to 0 when the video ends, ready for a replay.
 */
public final class ProgressBarCompleteListener extends EventListener<AdCompleteEvent> {
    private final ProgressBarView progressBarView;

    public ProgressBarCompleteListener(ProgressBarView progressBarView) {
        this.progressBarView = progressBarView;
    }

    @Override
    public Class<AdCompleteEvent> getEventClass() {
        return AdCompleteEvent.class;
    }

    @Override
    public void onEvent(Event event) {
        ProgressBarView.resetProgressOf(this.progressBarView);
    }
}

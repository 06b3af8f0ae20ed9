package com.facebook.ads.redexgen.core;

/**
 * Moves a ProgressBarView's bar to the video's new position on each progress event.
 */
public final class ProgressBarProgressListener extends EventListener<AdProgressEvent> {
    private final ProgressBarView progressBarView;

    public ProgressBarProgressListener(ProgressBarView progressBarView) {
        this.progressBarView = progressBarView;
    }

    @Override
    public Class<AdProgressEvent> getEventClass() {
        return AdProgressEvent.class;
    }

    @Override
    public void onEvent(Event event) {
        ProgressBarView.updateProgressOf(this.progressBarView);
    }
}

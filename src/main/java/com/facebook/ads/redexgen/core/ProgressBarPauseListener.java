package com.facebook.ads.redexgen.core;

/**
 * Holds a ProgressBarView's bar where it is while the video is paused.
 */
public final class ProgressBarPauseListener extends EventListener<ControllerEvent> {
    private final ProgressBarView progressBarView;

    public ProgressBarPauseListener(ProgressBarView progressBarView) {
        this.progressBarView = progressBarView;
    }

    @Override
    public Class<ControllerEvent> getEventClass() {
        return ControllerEvent.class;
    }

    @Override
    public void onEvent(Event event) {
        ProgressBarView.cancelAnimationOf(this.progressBarView);
    }
}

/*
 * Sets the renderer view's surface-ready flag through VideoRendererView's static setter when
 * inflation is reported; nothing here clears it.
 */
package com.facebook.ads.redexgen.core;

/**
 * Marks the renderer's video surface ready.
 */
public final class VideoRendererInflationListener implements InflationListener {
    private final VideoRendererView view;

    public VideoRendererInflationListener(VideoRendererView view) {
        this.view = view;
    }

    @Override
    public void onInflated() {
        VideoRendererView.setSurfaceReady(this.view, true);
    }
}

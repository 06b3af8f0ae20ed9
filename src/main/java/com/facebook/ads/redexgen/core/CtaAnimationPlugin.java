package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * Draws the eye to the call to action near the end of the video (A0F, once, while A0J): the
 * button pulses. A0E stops it; it goes with its video view (VideoViewPlugin).
 */
public final class CtaAnimationPlugin implements VideoViewPlugin {
    private final View ctaButton;
    private boolean played;

    public CtaAnimationPlugin(View ctaButton) {
        this.ctaButton = ctaButton;
    }

    /**
     * Goes with the video view.
     */
    public void A7W(AdVideoView videoView) {
        videoView.addPlugin(this);
    }

    @Override
    public void attach(AdVideoView videoView) {
    }

    @Override
    public void detach(AdVideoView videoView) {
        A0E();
    }

    public boolean A0J() {
        return !this.played;
    }

    public void A0F() {
        this.played = true;
        ViewStyleUtils.playPulseAnimation(600, 1.1f, this.ctaButton);
    }

    public void A0E() {
        this.ctaButton.clearAnimation();
    }
}

package com.facebook.ads.redexgen.X;

import android.view.View;

/**
 * Slides a view along Y from one offset to another in the given time (the toolbar's entry).
 */
public final class SlideAnimation {
    public final View A00;
    public final int A01;
    public final int A02;
    public final int A03;

    public SlideAnimation(View view, int durationMs, int fromY, int toY) {
        this.A00 = view;
        this.A01 = durationMs;
        this.A02 = fromY;
        this.A03 = toY;
    }

    /**
     * Moves the view in (or out), at once or animated.
     */
    public final void A3G(boolean in, boolean immediately) {
        int from = in ? this.A02 : this.A03;
        int to = in ? this.A03 : this.A02;
        if (immediately) {
            this.A00.setTranslationY(to);
            return;
        }
        this.A00.setTranslationY(from);
        this.A00.animate().translationY(to).setDuration(this.A01).start();
    }
}

/*
 * Acts as both the unfold animation's listener and the delayed task: its end callback posts this
 * same object on the badge view, and run starts the fold animation.
 */
package com.facebook.ads.redexgen.X;

import android.view.animation.Animation;

/**
 * Once the AdChoices label has unfolded, folds it again after A00 ms.
 */
public final class AdChoicesCollapseScheduler implements Animation.AnimationListener, Runnable {
    public static final long A00 = 3000;
    public final AdChoicesViewImpl A01;

    public AdChoicesCollapseScheduler(AdChoicesViewImpl owner) {
        this.A01 = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Counting from the end of the 300 ms unfold, the label folds 3300 ms after the tap.
        AdChoicesViewImpl.A02(this.A01).postDelayed(this, A00);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void run() {
        AdChoicesViewImpl.A09(this.A01);
    }
}

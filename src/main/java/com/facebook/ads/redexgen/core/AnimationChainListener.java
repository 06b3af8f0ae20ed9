/*
 * Chains two animations on one view: set as the first animation's listener, it starts the scale
 * animation on the view as the first ends.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Starts a second animation on the view when the animation it listens to ends.
 */
public final class AnimationChainListener implements Animation.AnimationListener {
    private final View view;
    private final ScaleAnimation next;

    public AnimationChainListener(View view, ScaleAnimation next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starting a new animation on the view replaces the one that just ended.
        this.view.startAnimation(this.next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.facebook.ads.redexgen.X;

import android.view.animation.Animation;

/**
 * Once the AdChoices label has folded, marks the badge folded, so the next tap unfolds it again.
 */
public final class _81 implements Animation.AnimationListener {
    public final _82 A00;

    public _81(_82 owner) {
        this.A00 = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        _82.A0B(this.A00, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

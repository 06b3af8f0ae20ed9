package com.facebook.ads.redexgen.X;

import android.view.animation.Animation;

/**
 * Once the AdChoices label has unfolded, folds it again after A00 ms.
 */
public final class _7z implements Animation.AnimationListener, Runnable {
    public static final long A00 = 3000;
    public final _82 A01;

    public _7z(_82 owner) {
        this.A01 = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        _82.A02(this.A01).postDelayed(this, A00);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void run() {
        _82.A09(this.A01);
    }
}

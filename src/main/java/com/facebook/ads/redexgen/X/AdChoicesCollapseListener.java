package com.facebook.ads.redexgen.X;

import android.view.animation.Animation;

/**
 * Once the AdChoices label has folded, marks the badge folded, so the next tap unfolds it again.
 */
public final class AdChoicesCollapseListener implements Animation.AnimationListener {
    public final AdChoicesViewImpl A00;

    public AdChoicesCollapseListener(AdChoicesViewImpl owner) {
        this.A00 = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AdChoicesViewImpl.A0B(this.A00, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

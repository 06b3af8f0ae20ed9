package com.facebook.ads.redexgen.X;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Widens (unfolds) or narrows (folds) the AdChoices badge from one width to another; its label
 * takes the width beyond the folded one.
 */
public final class AdChoicesWidthAnimation extends Animation {
    public final AdChoicesViewImpl A02;
    public final int A00;
    public final int A01;

    public AdChoicesWidthAnimation(AdChoicesViewImpl owner, int fromWidth, int toWidth) {
        this.A02 = owner;
        this.A00 = fromWidth;
        this.A01 = toWidth;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        int width = (int) (this.A00 + (this.A01 - this.A00) * interpolatedTime);
        View badge = AdChoicesViewImpl.A02(this.A02);
        badge.getLayoutParams().width = width;
        badge.requestLayout();
        AdChoicesViewImpl.A01(this.A02).getLayoutParams().width = width - Math.min(this.A00, this.A01);
        AdChoicesViewImpl.A01(this.A02).requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}

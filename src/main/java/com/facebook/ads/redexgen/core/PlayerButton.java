package com.facebook.ads.redexgen.core;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The full-screen player's close button, drawn over the video in the top corner.
 */
public final class PlayerButton extends TextView {
    private static final int SIZE_DP = 40;

    public PlayerButton(AdContext adContext) {
        super(adContext);
        setText("\u00d7");
        setTextSize(24.0f);
        setTextColor(ViewStyleUtils.WHITE_COLOR);
        setGravity(Gravity.CENTER);
    }

    /**
     * A square of 40 dp at the parent's top right corner.
     */
    public final ViewGroup.LayoutParams getDefaultLayoutParams() {
        int size = (int) (SIZE_DP * ViewStyleUtils.density);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return layoutParams;
    }
}

package com.facebook.ads.redexgen.core;

import android.widget.TextView;

/**
 * A small label in a corner of the full-screen player, on a dark rounded background.
 */
public final class CornerLabelView extends TextView {

    public CornerLabelView(AdContext adContext, String text) {
        super(adContext);
        setText(text);
        setTextSize(12.0f);
        setTextColor(ViewStyleUtils.WHITE_COLOR);
        int padding = (int) (6.0f * ViewStyleUtils.density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackground(ViewStyleUtils.createRoundedRectDrawable(0x99000000, padding));
    }
}

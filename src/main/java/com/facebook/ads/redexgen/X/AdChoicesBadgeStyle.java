package com.facebook.ads.redexgen.X;

import android.view.View;

import com.facebook.ads.redexgen.core.ViewStyleUtils;

/**
 * The AdChoices badge's background: A04 gives a view a plain colour, A07 is the badge's
 * (translucent black, under its light grey label).
 */
public final class AdChoicesBadgeStyle {
    public static int A07 = ViewStyleUtils.BLACK_COLOR;

    public static void A04(View view, int color) {
        view.setBackgroundColor(color);
    }
}

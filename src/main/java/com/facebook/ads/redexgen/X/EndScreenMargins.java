package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewStyleUtils;

/**
 * Margins of the rewarded layout's end screen.
 */
public final class EndScreenMargins {
    public static final int A09 = (int) (16.0f * ViewStyleUtils.density);
}

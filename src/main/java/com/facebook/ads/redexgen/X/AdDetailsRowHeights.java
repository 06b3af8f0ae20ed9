package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewStyleUtils;

/**
 * Heights of the ad details row in the rewarded layout laid out by orientation: A0B in
 * landscape, A0C in portrait.
 */
public final class AdDetailsRowHeights {
    public static final int A0B = (int) (64.0f * ViewStyleUtils.density);
    public static final int A0C = (int) (96.0f * ViewStyleUtils.density);
}

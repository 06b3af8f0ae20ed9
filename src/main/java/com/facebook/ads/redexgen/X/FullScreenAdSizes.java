package com.facebook.ads.redexgen.X;

import android.content.res.Resources;

/**
 * Sizes of the full-screen ad layout: A04 is the side, in pixels, of the advertiser icon (64 dp),
 * the size the icon is fetched at.
 */
public final class FullScreenAdSizes {
    public static final int A04 = (int) (64 * Resources.getSystem().getDisplayMetrics().density);
}

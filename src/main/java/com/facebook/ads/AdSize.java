package com.facebook.ads;

import com.facebook.ads.redexgen.core.AdConfig4;
import com.facebook.ads.redexgen.core.AdSizeType;

/**
 * Size of a banner an app asks for in its AdView: the whole width of the view and a height in dp.
 * Each size is requested as its banner format.
 */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(AdSizeType.BANNER_HEIGHT_50, AdConfig4.BANNER_SMALL);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(AdSizeType.BANNER_HEIGHT_90, AdConfig4.BANNER_MEDIUM);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(AdSizeType.RECTANGLE_HEIGHT_250, AdConfig4.BANNER_LARGE);

    final AdSizeType sizeType;
    final AdConfig4 template;

    private AdSize(AdSizeType sizeType, AdConfig4 template) {
        this.sizeType = sizeType;
        this.template = template;
    }

    public int getWidth() {
        return this.sizeType.getWidth();
    }

    public int getHeight() {
        return this.sizeType.getHeight();
    }
}

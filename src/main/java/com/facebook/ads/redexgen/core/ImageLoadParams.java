package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * One image for ImageLoadTask: its address and the placement it is fetched for.
 */
public final class ImageLoadParams {
    public final String url;
    @Nullable
    public final String placement;

    public ImageLoadParams(String url, @Nullable String placement) {
        this.url = url;
        this.placement = placement;
    }
}

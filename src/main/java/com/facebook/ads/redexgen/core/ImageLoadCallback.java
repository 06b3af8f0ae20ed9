package com.facebook.ads.redexgen.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Puts a native banner's icon, loaded after a cache miss (NativeBannerAdImpl), into the app's
 * icon view and keeps it with the ad. A failed load leaves the view as it was.
 */
public final class ImageLoadCallback implements ImageLoadListener {
    private final NativeBannerAdImpl owner;
    private final ImageView imageView;
    private final AdViewCore ad;

    public ImageLoadCallback(NativeBannerAdImpl owner, ImageView imageView, AdViewCore ad) {
        this.owner = owner;
        this.imageView = imageView;
        this.ad = ad;
    }

    @Override
    public void onImageLoaded(@Nullable Drawable drawable) {
        if (drawable == null) {
            return;
        }
        AdViewCore.setDrawable(drawable, this.imageView);
        new IconUpdateRunnable(this.owner, this.ad, drawable).run();
    }
}

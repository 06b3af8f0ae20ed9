package com.facebook.ads.redexgen.core;

import android.graphics.drawable.Drawable;

/**
 * Keeps a native banner's icon, once drawn into the app's icon view, with the ad, so a media view
 * registered with the ad shows the same icon.
 */
public final class IconUpdateRunnable implements Runnable {
    private final NativeBannerAdImpl owner;
    private final AdViewCore ad;
    private final Drawable drawable;

    public IconUpdateRunnable(NativeBannerAdImpl owner, AdViewCore ad, Drawable drawable) {
        this.owner = owner;
        this.ad = ad;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        this.ad.setIconDrawable(this.drawable);
    }
}

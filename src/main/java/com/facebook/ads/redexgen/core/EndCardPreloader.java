package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.AdAssetLoader;

/**
 * Fetches the image the end card shows (the ad's icon) into the image cache before the video
 * ends, once, so the end card opens with it.
 */
public final class EndCardPreloader {
    private final AdContext adContext;
    @Nullable
    private final AdImage image;
    private boolean preloaded;

    public EndCardPreloader(AdContext adContext, @Nullable AdImage image) {
        this.adContext = adContext;
        this.image = image;
    }

    public boolean needsPreload() {
        return this.image != null && !this.preloaded;
    }

    public void preload() {
        this.preloaded = true;
        final AdImage image = this.image;
        ThreadPools.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                new AdAssetLoader(adContext).A0I(image.getUrl(), image.getWidth(), image.getHeight());
            }
        });
    }
}

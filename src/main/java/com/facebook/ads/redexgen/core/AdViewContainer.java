package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * A plain view laid over or behind an ad (the instream background of ImageViewFactory). It draws
 * only its background; impression tracking does not count it as covering the ad.
 */
public final class AdViewContainer extends View {
    public AdViewContainer(AdContext adContext) {
        super(adContext);
    }
}

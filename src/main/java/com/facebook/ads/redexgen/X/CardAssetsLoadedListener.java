package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdSlot;
import com.facebook.ads.redexgen.core.ImpressionTracker;
import com.facebook.ads.redexgen.core.NativeAdRenderer;

/**
 * Told by a carousel card (CarouselCardView) that its image is on screen (A00): the impression tracker of the
 * card's row starts, unless the row's impression is already logged.
 */
public final class CardAssetsLoadedListener {
    public final NativeAdRenderer A00;
    public final AdSlot A01;

    public CardAssetsLoadedListener(NativeAdRenderer renderer, AdSlot adSlot) {
        this.A00 = renderer;
        this.A01 = adSlot;
    }

    public final void A00() {
        ImpressionTracker tracker = NativeAdRenderer.getVideoPlayer(this.A00);
        if (tracker != null && !NativeAdRenderer.getVisibleRows(this.A00).get(this.A01.getPosition())) {
            tracker.start();
        }
    }
}

package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdCallback;
import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.AdSlot;
import com.facebook.ads.redexgen.core.NativeAdRenderer;

import android.util.SparseBooleanArray;

import java.util.Map;

/**
 * Run when a carousel card has been on screen long enough: the slot's impression is logged under
 * the tracking id with the slot's params, once, and its row is marked in the renderer's
 * visibleRows.
 */
public final class CardImpressionCallback extends AdCallback {
    public final NativeAdRenderer A00;
    public final String A01;
    public final AdSlot A02;
    public final AdConfig3 A03;
    public final Map<String, String> A04;

    public CardImpressionCallback(NativeAdRenderer renderer, String trackingId, AdSlot adSlot, AdConfig3 adConfig,
            Map<String, String> params, aN unused) {
        this.A00 = renderer;
        this.A01 = trackingId;
        this.A02 = adSlot;
        this.A03 = adConfig;
        this.A04 = params;
    }

    @Override
    public final void execute() {
        SparseBooleanArray visibleRows = NativeAdRenderer.getVisibleRows(this.A00);
        if (visibleRows.get(this.A02.getPosition())) {
            return;
        }
        visibleRows.put(this.A02.getPosition(), true);
        this.A03.logImpression(this.A01, this.A04);
    }
}

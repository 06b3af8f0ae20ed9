/*
 * Loads and shows one interstitial ad through a shared AdContext3. The constructor builds the base
 * loader with a message handler made by the A03 factory for that same context. The adapter in A00
 * is created on first use by A08 or A0C. A09 and A0C record the ad on the context before doing
 * anything else. The status checks ask the adapter once it exists; before that, they fall back to
 * a timestamp stored on the context or to the base callbacks' state.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdContext3;
import com.facebook.ads.redexgen.core.AdLoaderBase;
import com.facebook.ads.redexgen.core.AdState3;
import com.facebook.ads.redexgen.core.InterstitialAdAdapter2;
import com.facebook.ads.redexgen.core.TimeUtil;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;

import java.util.EnumSet;

public final class InterstitialAdLoader extends AdLoaderBase {
    @VisibleForTesting
    public static final MessageHandlerFactoryProvider A03 = new InterstitialHandlerFactoryProvider();

    public final AdContext3 A01;

    /**
     * Stays null until A08 or A0C runs, and every status method branches on it.
     */
    @Nullable
    public InterstitialAdAdapter2 A00;
    public final AdContext A02;

    public InterstitialAdLoader(AdContext3 interstitialAdContext) {
        super(interstitialAdContext.getAdContext(), A03.A4C(interstitialAdContext));
        this.A01 = interstitialAdContext;
        this.A02 = interstitialAdContext.getAdContext();
    }

    @Override
    public final void onLoadFailed() {
        if (this.A00 != null) {
            this.A00.onDestroy();
        }
        super.adCallbacks.ACN(AdState3.A03);
    }

    /**
     * Requires A00 to exist; this method and A07 read from the adapter with no null check.
     */
    public final double A06() {
        return this.A00.getAdDuration();
    }

    public final String A07() {
        return this.A00.getPlacement();
    }

    /**
     * Replaces any current adapter, then starts a load with the cache flags and payload read back
     * from the context, which A09 writes just before calling this.
     */
    public final void A08() {
        this.A00 = new InterstitialAdAdapter2(
            this.A01,
            this,
            super.requestId);
        this.A00.load(this.A01.A0A(), this.A01.A06());
    }

    public final void A09(
            final InterstitialAd ad,
            final EnumSet<CacheFlag> cacheFlags,
            @Nullable final String payload) {
        // When the callbacks report A4q() true, the method returns without loading and without
        // recording the ad.
        if (super.adCallbacks.A4q()) {
            return;
        }
        this.A01.A0C(ad);

        // An existing adapter reloads with the arguments directly; the context copies are written
        // only when a new adapter must be built.
        if (this.A00 != null) {
            this.A00.load(cacheFlags, payload);
            return;
        }

        this.A01.A0J(cacheFlags);
        this.A01.A0G(payload);
        A08();
    }

    /**
     * Without an adapter, readiness comes from the context's stored time. With A00() = 5000, the
     * result is false while TimeUtil.now() is at most 5000 and true after that; a stored 0 always
     * gives false.
     */
    public final boolean A0A() {
        return this.A00 != null ? (this.A00.isAdReady()) :
            (this.A01.A00() > 0L && TimeUtil.now() > this.A01.A00());
    }

    public final boolean A0B() {
        return this.A00 != null ? (this.A00.isAdLoaded()) :
            (super.adCallbacks.getState() == AdState3.LOADED);
    }

    public final boolean A0C(
            final InterstitialAd ad,
            final InterstitialAd.InterstitialShowAdConfig showAdConfig) {
        // When A4r() is true, show does nothing and returns false before the ad is recorded.
        if (super.adCallbacks.A4r()) {
            return false;
        }

        this.A01.A0C(ad);

        if (this.A00 != null) {
            return this.A00.show();
        }

        // With no adapter yet, one is created and asked to show, but the method returns false
        // whatever show() reports.
        this.A00 =
            new InterstitialAdAdapter2(
                this.A01,
                this,
                super.requestId);
        this.A00.show();

        return false;
    }
}

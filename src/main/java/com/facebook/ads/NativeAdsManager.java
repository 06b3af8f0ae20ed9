package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.MediaCache;

/**
 * Loads several native ads of one placement at once. Its listener hears, on the main thread,
 * when they are loaded (with their media cached, unless the app asked for none) or why not; the
 * app then takes them one by one.
 */
public class NativeAdsManager {
    /**
     * What an app hears about its ads manager.
     */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final String placementId;
    private final MediaCache impl;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.placementId = placementId;
        AdContext adContext = new AdContext(context, new AppContext2(context.getApplicationContext()));
        this.impl = new MediaCache(adContext, placementId, numAdsRequested);
    }

    public void setListener(@Nullable Listener listener) {
        this.impl.setListener(listener);
    }

    public void loadAds() {
        loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        this.impl.loadAds(mediaCacheFlag);
    }

    public boolean isLoaded() {
        return this.impl.isLoaded();
    }

    public int getUniqueNativeAdCount() {
        return this.impl.getAdCount();
    }

    /**
     * The next loaded ad, starting again with the first after the last; null when none is loaded.
     */
    @Nullable
    public NativeAd nextNativeAd() {
        AdViewCore ad = this.impl.nextAd();
        return ad != null ? new NativeAd(ad, this.placementId) : null;
    }

    public void destroy() {
        this.impl.destroy();
    }
}

package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.ArrayList;
import java.util.List;

/**
 * The inside of an app's NativeAdsManager: loads native ads of one placement through the native
 * controller, has their media cached (NativeAdMediaPreloader) and then tells the manager's
 * listener. The loaded ads are handed out in turn.
 */
public final class MediaCache {
    private final AdContext adContext;
    private final String placementId;
    private final int adCount;
    @Nullable
    private NativeAdsManager.Listener listener;
    @Nullable
    private NativeAdController controller;
    private final List<AdViewCore> ads = new ArrayList<>();
    private int nextIndex;
    private boolean loaded;

    public MediaCache(AdContext adContext, String placementId, int adCount) {
        this.adContext = adContext;
        this.placementId = placementId;
        this.adCount = Math.max(1, adCount);
    }

    public void setListener(@Nullable NativeAdsManager.Listener listener) {
        this.listener = listener;
    }

    /**
     * Drops the ads loaded before and loads new ones; with MediaCacheFlag.ALL their images and
     * videos are cached before the listener hears onAdsLoaded. One request asks for the number of
     * ads (the library throttles a placement loaded again at once, so the ads are not requested
     * one by one); the native controller loads the answer's entries in turn until it has that
     * many or none is left, and the batch is those that loaded.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag cacheFlag) {
        destroy();
        final NativeAdMediaPreloader preloader = new NativeAdMediaPreloader(this, this.adContext, cacheFlag);
        final NativeAdController controller = new NativeAdController(this.adContext, new AdViewParams(this.placementId, null, AdPlacementType.NATIVE, AdConfig4.NATIVE, this.adCount));
        this.controller = controller;
        final List<NativeAdData> loadedAds = new ArrayList<>();
        controller.setListener(new AdEventListenerBase() {
            @Override
            public void onAdLoaded(AdAdapter ad) {
                loadedAds.add((NativeAdData) ad);
                if (loadedAds.size() < MediaCache.this.adCount) {
                    controller.loadNextAd();
                } else {
                    preloader.cacheAds(loadedAds);
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                // The waterfall ran out (NO_FILL) after some ads loaded: the batch is those.
                if (loadedAds.isEmpty()) {
                    preloader.cacheAd(error);
                } else {
                    preloader.cacheAds(loadedAds);
                }
            }
        });
        controller.load(null);
    }

    /**
     * The batch's ads with their media cached (MediaCachedCallback).
     */
    public void onAdsCached(List<NativeAdData> loadedAds) {
        for (NativeAdData adData : loadedAds) {
            AdViewCore ad = new AdViewCore(this.adContext, adData, this.placementId, AdViewCore.getOptions());
            // The ad's click and impression go to its own listener.
            AdViewCore.bindCard(ad, new NativeAdIterator(new AdEventForwarder(ad)));
            this.ads.add(ad);
        }
        this.loaded = true;
        if (this.listener != null) {
            this.listener.onAdsLoaded();
        }
    }

    public void onError(AdError2 error) {
        if (this.listener != null) {
            this.listener.onAdError(new AdError(error.getAdError().getErrorCode(), error.getErrorMessage()));
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public int getAdCount() {
        return this.ads.size();
    }

    /**
     * The next loaded ad, starting again with the first after the last; null when none is loaded.
     */
    @Nullable
    public AdViewCore nextAd() {
        if (this.ads.isEmpty()) {
            return null;
        }
        AdViewCore ad = this.ads.get(this.nextIndex % this.ads.size());
        this.nextIndex++;
        return ad;
    }

    /**
     * Stops a load under way and drops the loaded ads.
     */
    public void destroy() {
        if (this.controller != null) {
            this.controller.release();
            this.controller = null;
        }
        this.ads.clear();
        this.nextIndex = 0;
        this.loaded = false;
    }
}

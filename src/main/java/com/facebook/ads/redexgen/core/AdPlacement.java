package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * One banner ad in an app's view: the container its view goes into, the placement and size it
 * loads (AdViewParams), its controller (BannerAdapter, heard by a BannerAdPresenter) and the app's
 * listener. loadAd asks for an ad; show puts the loaded ad's view into the container, where its
 * impression is logged once the view is visible on screen. The app's listener hears of the ad as
 * its AdView, the container.
 */
public final class AdPlacement {
    private final AdContext adContext;
    private final AdView container;
    private final AdViewParams config;
    private final BannerAdapter adData;
    @Nullable
    private AdListener adListener;
    @Nullable
    private ViewabilityTracker viewabilityTracker;
    private long startTime;

    public AdPlacement(AdContext adContext, AdView container, AdViewParams config) {
        this.adContext = adContext;
        this.container = container;
        this.config = config;
        this.adData = new BannerAdapter(adContext, config);
        this.adData.setListener(new BannerAdPresenter(this));
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    @Nullable
    public AdListener getAdListener() {
        return this.adListener;
    }

    /**
     * Starts loading an ad for the placement; the time is kept for the error log's latency.
     */
    public void loadAd() {
        this.startTime = System.currentTimeMillis();
        this.adData.load(null);
    }

    /**
     * Puts the loaded ad's view into the container (through the presenter's attachView).
     */
    public void show() {
        this.adData.show();
    }

    public AdContext getAdContext() {
        return this.adContext;
    }

    public AdView getContainer() {
        return this.container;
    }

    public Context getContext() {
        return this.container.getContext();
    }

    public AdViewParams getConfig() {
        return this.config;
    }

    public AdAdapterBase getAdData() {
        return this.adData;
    }

    public String getPlacementId() {
        return this.config.placementId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setViewabilityTracker(@Nullable ViewabilityTracker viewabilityTracker) {
        this.viewabilityTracker = viewabilityTracker;
    }

    @Nullable
    public ViewabilityTracker getViewabilityTracker() {
        return this.viewabilityTracker;
    }

    /**
     * Lays the ad's view out in the container: it fills the container's width and keeps the height
     * of the ad size (all of the container's for a size without one).
     */
    public void attachToContainer(ViewGroup container, View view) {
        int height = this.config.adSize.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height > 0 ? (int) (height * ViewStyleUtils.density) : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        container.requestLayout();
    }

    public boolean isAdInvalidated() {
        return this.adData.isInvalidated();
    }

    public void destroy() {
        this.adData.destroy(true);
    }
}

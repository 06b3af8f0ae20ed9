package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.facebook.ads.internal.api.InstreamVideoAdViewApi;
import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * The inside of an app's InstreamVideoAdView: loadAd runs the instream controller for the
 * placement, whose listener (InstreamAdForwarder) hands its steps to the view's listener
 * (InstreamVideoAdViewAdapter), which puts the ad's view into the app's view and tells the app's
 * listener; show plays the loaded ad.
 */
public final class InstreamAdHolder implements InstreamVideoAdViewApi {
    private final InstreamVideoAdView container;
    private final AdContext adContext;
    private final String placementId;
    @Nullable
    private InstreamVideoAdListener listener;
    @Nullable
    private InstreamAdController controller;
    @Nullable
    private InstreamVideoAdViewAdapter viewListener;
    @Nullable
    private View adView;
    @Nullable
    private ViewabilityTracker viewabilityTracker;
    private boolean adLoaded;
    private boolean visibleRequested;
    /**
     * True while the ad's video is paused because its host was paused.
     */
    private boolean pausedByHost;

    public InstreamAdHolder(InstreamVideoAdView container, AdContext adContext, String placementId) {
        this.container = container;
        this.adContext = adContext;
        this.placementId = placementId;
    }

    public void setListener(@Nullable InstreamVideoAdListener listener) {
        this.listener = listener;
        if (this.viewListener != null) {
            this.viewListener.adListener = listener;
        }
    }

    /**
     * A load started before is dropped with its ad.
     */
    @Override
    public void loadAd(@Nullable String bidPayload) {
        release(false);
        this.controller = new InstreamAdController(this.adContext, new AdViewParams(this.placementId, null, AdPlacementType.INSTREAM, AdConfig4.DEFAULT, 1));
        this.viewListener = new InstreamVideoAdViewAdapter(this, this.listener, this.container, null, this.adContext, null);
        this.controller.setListener(new InstreamAdForwarder(this.controller, this.viewListener, this));
        this.controller.load(bidPayload);
    }

    @Override
    public boolean show() {
        if (!this.adLoaded || this.controller == null) {
            return false;
        }
        this.controller.show();
        return true;
    }

    @Override
    public boolean isAdLoaded() {
        return this.adLoaded;
    }

    @Override
    public void setIsAdLoaded(boolean isAdLoaded) {
        this.adLoaded = isAdLoaded;
    }

    @Override
    public void destroy() {
        release(true);
        this.container.removeAllViews();
    }

    /**
     * Drops the current load and its ad; with flush the ad's log records that the app's view was
     * destroyed.
     */
    private void release(boolean flush) {
        if (this.controller != null) {
            this.controller.destroy(flush);
            this.controller = null;
        }
        this.adLoaded = false;
        this.adView = null;
    }

    public static AdContext getContext(InstreamAdHolder holder) {
        return holder.adContext;
    }

    public static String getPlacementId(InstreamAdHolder holder) {
        return holder.placementId;
    }

    public static void setView(InstreamAdHolder holder, View view) {
        holder.adView = view;
    }

    @Nullable
    public static View getAdView(InstreamAdHolder holder) {
        return holder.adView;
    }

    public static InstreamVideoAdView getContainer(InstreamAdHolder holder) {
        return holder.container;
    }

    @Nullable
    public static InstreamVideoAdListener getListener(InstreamAdHolder holder) {
        return holder.listener;
    }

    public static void setViewabilityTracker(InstreamAdHolder holder, @Nullable ViewabilityTracker tracker) {
        holder.viewabilityTracker = tracker;
    }

    @Nullable
    public static ViewabilityTracker getViewabilityTracker(InstreamAdHolder holder) {
        return holder.viewabilityTracker;
    }

    /**
     * The controller of the current load; null before the first.
     */
    @Nullable
    public static AdAdapterBase getAdData(InstreamAdHolder holder) {
        return holder.controller;
    }

    public static void setVisibleRequested(InstreamAdHolder holder, boolean visibleRequested) {
        holder.visibleRequested = visibleRequested;
    }

    public static boolean isVisibleRequested(InstreamAdHolder holder) {
        return holder.visibleRequested;
    }

    public static void setPausedByHost(InstreamAdHolder holder, boolean paused) {
        holder.pausedByHost = paused;
    }

    public static boolean isPausedByHost(InstreamAdHolder holder) {
        return holder.pausedByHost;
    }
}

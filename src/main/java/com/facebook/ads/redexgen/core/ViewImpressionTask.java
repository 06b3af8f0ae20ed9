package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Logs the impression of a controller's shown ad view, with the view's viewability params: to the
 * ad's lifecycle log and its event sink, then tells the controller's listener the ad became
 * visible on screen. As a BaseAdTask it runs once.
 */
public final class ViewImpressionTask extends BaseAdTask {
    private final AdAdapterBase controller;

    public ViewImpressionTask(AdAdapterBase controller, ImpressionTracker impressionTracker) {
        super(AdAdapterBase.getAdContext(controller), null, impressionTracker);
        this.controller = controller;
    }

    @Override
    public void applyParams(Map<String, String> params) {
        this.adContext.getEventLogger().logAdShown();
        this.adContext.getSessionId().logImpression(this.controller.adViewParams.placementId, params);
        if (this.controller.listener != null) {
            this.controller.listener.onVisibilityChanged(this.controller.currentAd);
        }
    }
}

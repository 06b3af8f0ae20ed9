package com.facebook.ads.redexgen.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The second, delayed impression of a native ad (NativeAdData.fireImpressionBeacon): logs an
 * impression of the ad to its event sink with the first impression's data, over which the request
 * values carried along are written.
 */
public final class DelayedImpressionRunnable implements Runnable {
    private final NativeAdData adData;
    private final Map<String, String> trackingInfo;
    private final Map<String, String> copiedParams;

    public DelayedImpressionRunnable(NativeAdData adData, Map<String, String> trackingInfo, Map<String, String> copiedParams) {
        this.adData = adData;
        this.trackingInfo = trackingInfo;
        this.copiedParams = copiedParams;
    }

    @Override
    public void run() {
        AdConfig3 sink = NativeAdData.getEventListener(this.adData);
        if (sink == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(this.trackingInfo);
        params.putAll(this.copiedParams);
        sink.logImpression(NativeAdData.getAdUnitId(this.adData), params);
    }
}

package com.facebook.ads.redexgen.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller of one ad object's load. load asks the ad server for an ad of its placement
 * (AdLoader); PlacementErrorTask hands it the waterfall of the answer, and loadNextAd starts, for
 * each entry in turn, the adapter of the answer's placement type through the format's loadAd,
 * until one loads (notifyLoaded) or none is left (NO_FILL). The listener hears the outcome on the
 * main thread.
 */
public abstract class AdAdapterBase {
    /**
     * Makes the adapter of a placement type, or null for a type it has none for. AdapterProvider
     * (getAdapter) is the SDK's; it joins the build with the format adapters it makes.
     */
    public interface AdapterFactory {
        @Nullable
        AdAdapter getAdapter(AdPlacementType placementType);
    }

    /**
     * The maker of the adapters every controller starts. While none is set, no entry has an
     * adapter and a load ends in NO_FILL.
     */
    @Nullable
    public static volatile AdapterFactory adapterFactory;

    public final AdContext adContext;
    public final AdViewParams adViewParams;
    public final AdLoader adLoader;
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public AdEventListenerBase listener;
    /**
     * The adapter of the waterfall entry being loaded.
     */
    @Nullable
    public AdAdapter requestedAd;
    /**
     * The adapter that loaded.
     */
    @Nullable
    public AdAdapter currentAd;
    @Nullable
    private AdWaterfall waterfall;
    @Nullable
    private String bidPayload;

    public AdAdapterBase(AdContext adContext, AdViewParams adViewParams) {
        this.adContext = adContext;
        this.adViewParams = adViewParams;
        this.adLoader = new AdLoader(adContext);
        this.adLoader.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdLoader2 result) {
                AdAdapterBase.this.handler.post(new PlacementErrorTask(AdAdapterBase.this, result));
            }

            @Override
            public void onAdError(AdError2 error) {
                notifyError(error);
            }
        });
    }

    /**
     * Shows the ad that loaded (currentAd).
     */
    public abstract void showAd();

    /**
     * Starts the adapter for one entry of the waterfall. The extras hold the entry's ad data and
     * the answer's config under the keys the answer gives them. The format reports back through
     * notifyLoaded, or moves on with loadNextAd.
     */
    public abstract void loadAd(AdAdapter adapter, AdWaterfall waterfall, TrackingConfig trackingConfig, Map<String, Object> extras);

    public final void setListener(@Nullable AdEventListenerBase listener) {
        this.listener = listener;
    }

    /**
     * Handler of the main thread, for the formats' timeouts.
     */
    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * Loads an ad for the placement, with the bid payload the app got for it (null or empty
     * without one). Returns at once; the work starts on the main thread.
     */
    public final void load(@Nullable String bidPayload) {
        this.bidPayload = bidPayload;
        this.handler.post(new SafeStartTask(this));
    }

    /**
     * Starts the adapter of the waterfall's next entry; with no entry left the load ends in
     * NO_FILL. An entry the adapter factory has no adapter for is skipped.
     */
    public final void loadNextAd() {
        AdWaterfall current = this.waterfall;
        TrackingConfig entry = current != null ? current.next() : null;
        if (entry == null) {
            notifyError(AdError2.create(AdErrorType.NO_FILL, null));
            return;
        }
        AdapterFactory factory = adapterFactory;
        AdAdapter adapter = factory != null ? factory.getAdapter(current.getConfig().getPlacementType()) : null;
        if (adapter == null) {
            loadNextAd();
            return;
        }
        this.requestedAd = adapter;
        Map<String, Object> extras = new HashMap<>();
        extras.put(AdResponseParser.decodeString(22, 4, 69), entry.getExtras());
        extras.put(AdResponseParser.decodeString(0, 10, 20), current.getConfig());
        loadAd(adapter, current, entry, extras);
    }

    /**
     * Called by the format when the requested adapter loaded: it becomes the current ad and the
     * listener is told.
     */
    protected final void notifyLoaded() {
        this.currentAd = this.requestedAd;
        if (this.listener != null) {
            this.listener.onAdLoaded(this.currentAd);
        }
    }

    private void notifyError(AdError2 error) {
        if (this.listener != null) {
            this.listener.onAdError(error);
        }
    }

    /**
     * Validates the bid payload against the placement and format, then sends the request. A
     * payload that does not fit ends the load with its error.
     */
    private void startLoad() {
        BidPayload bid;
        try {
            bid = new BidPayload(this.adContext, this.bidPayload, this.adViewParams.placementId, this.adViewParams.template);
        } catch (BidPayloadException e) {
            notifyError(AdError2.create(e.getAdErrorType(), e.getMessage()));
            return;
        }
        AdRequest2 request = new AdRequest2(
                this.adContext.getAppContext(),
                this.adViewParams.placementId,
                this.adViewParams.adSize,
                this.adViewParams.template,
                AdSettings.getTestAdType() != AdSettings.TestAdType.DEFAULT ? AdSettings.getTestAdType().getAdTypeString() : null,
                this.adViewParams.adCount,
                AdInternalSettings.isTestMode(this.adContext),
                AdSettings.isMixedAudience(),
                bid,
                Sampler.captureSampled(ViewUtils.getSamplingValue(this.adContext)),
                this.adViewParams.placementType,
                null);
        this.adLoader.load(request);
    }

    /**
     * Static accessors for PlacementErrorTask and SafeStartTask.
     */
    public static void setWaterfall(AdAdapterBase controller, AdWaterfall waterfall) {
        controller.waterfall = waterfall;
    }

    public static void start(AdAdapterBase controller) {
        controller.startLoad();
    }
}

package com.facebook.ads.redexgen.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.lang.ref.WeakReference;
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
    /**
     * Parameters a format adds to its ad requests (a rewarded video's experience type); null
     * without any.
     */
    @Nullable
    protected Map<String, String> requestExtras;
    /**
     * The view of the ad that loaded, for the formats whose adapter gives one (banner).
     */
    @Nullable
    public View adView;
    /**
     * True once an ad of this controller was shown (finish); a later load then replaces it.
     */
    public boolean alreadyShown;
    /**
     * True while the controller waits for the adapter it started (instream).
     */
    public boolean loading;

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
     * NO_FILL. An entry AdapterProvider has no adapter for is skipped.
     */
    public final void loadNextAd() {
        AdWaterfall current = this.waterfall;
        TrackingConfig entry = current != null ? current.next() : null;
        if (entry == null) {
            notifyError(AdError2.create(AdErrorType.NO_FILL, null));
            return;
        }
        AdAdapter adapter = new AdapterProvider().getAdapter(current.getConfig().getPlacementType());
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
     * Called by the format when the requested adapter loaded: it becomes the current ad. The
     * format's listener then tells the controller's listener (onAdLoaded).
     */
    protected final void notifyLoaded() {
        this.currentAd = this.requestedAd;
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
                this.requestExtras);
        this.adLoader.load(request);
    }

    /**
     * Releases an adapter the controller drops (one that failed, or one a newer ad replaced).
     */
    public final void handleAd(@Nullable AdAdapter ad) {
        if (ad != null) {
            ad.onDestroy();
        }
    }

    /**
     * Called after the listener heard onFinished: the current ad counts as shown.
     */
    public final void finish() {
        this.alreadyShown = true;
    }

    /**
     * Stops this controller: a pending answer, timeouts and steps are dropped, no further waterfall
     * entry is tried, the impression tracking of the shown view ends, and the requested and current
     * adapters are released.
     */
    public final void release() {
        this.adLoader.setListener(null);
        this.handler.removeCallbacksAndMessages(null);
        this.waterfall = null;
        if (this.impressionTracker != null && !this.impressionTracker.isStopped()) {
            this.impressionTracker.stop();
        }
        AdAdapter requested = this.requestedAd;
        AdAdapter current = this.currentAd;
        this.requestedAd = null;
        this.currentAd = null;
        handleAd(requested);
        if (current != requested) {
            handleAd(current);
        }
    }

    /**
     * Ends this controller for good, as release does; with flush the ad's lifecycle log records
     * that the app object was destroyed.
     */
    public final void destroy(boolean flush) {
        release();
        if (flush) {
            this.adContext.getEventLogger().logDestroyed();
        }
    }

    /**
     * True while there is no loaded ad to show: none loaded yet, it was released, or the answer it
     * came with is past its cache time.
     */
    public final boolean isInvalidated() {
        AdWaterfall current = this.waterfall;
        return this.currentAd == null || current == null || current.isExpired();
    }

    /**
     * The time the loaded ad's answer stops being valid (ms since the epoch); -1 without one.
     */
    public final long getExpiryTime() {
        AdWaterfall current = this.waterfall;
        return this.currentAd != null && current != null ? current.getExpiryTime() : -1;
    }

    /**
     * Shows the ad that loaded (the format's showAd); there must be one.
     */
    public final void show() {
        if (this.currentAd == null) {
            throw new IllegalStateException("No ad loaded");
        }
        showAd();
    }

    /**
     * Least part of the ad's view, in percent, that must be on screen for its impression.
     */
    public static final int IMPRESSION_MIN_PERCENT = 50;

    /**
     * The tracker watching the shown ad's view for its impression, and the callback it holds
     * weakly.
     */
    @Nullable
    private ImpressionTracker impressionTracker;
    @Nullable
    private ImpressionCallback impressionCallback;

    /**
     * The ad's view was put on screen (BannerAdPresenter.attachView): a tracker watches it and,
     * once it is visible, its impression is logged (ViewImpressionTask). A view already watched
     * keeps its tracker, so its impression is logged once.
     */
    public final void onShown() {
        View view = this.adView;
        if (view == null || (this.impressionTracker != null && ImpressionTracker.getView(this.impressionTracker) == view)) {
            return;
        }
        if (this.impressionTracker != null) {
            this.impressionTracker.stop();
        }
        ImpressionCallback callback = new ImpressionCallback();
        ImpressionTracker tracker = new ImpressionTracker(view, IMPRESSION_MIN_PERCENT, new WeakReference<AdCallback>(callback), this.adContext);
        callback.setTask(new ViewImpressionTask(this, tracker));
        this.impressionCallback = callback;
        this.impressionTracker = tracker;
        tracker.start();
    }

    /**
     * The ad's visibility reached its host (the listener's onVisibilityChanged): the impression
     * tracking of its view ends and the ad counts as shown, so a later load replaces it.
     */
    public final void onVisible() {
        if (this.impressionTracker != null && !this.impressionTracker.isStopped()) {
            this.impressionTracker.stop();
        }
        finish();
    }

    /**
     * The answer the loaded ad came with (its request id names the ad), or null without a loaded ad.
     */
    @Nullable
    public final AdWaterfall getAdPayload() {
        return this.currentAd != null ? this.waterfall : null;
    }

    public static AdContext getAdContext(AdAdapterBase controller) {
        return controller.adContext;
    }

    /**
     * Static accessor of notifyLoaded for a format's listener (BannerAdListener), which tells the
     * controller's listener next.
     */
    public static void onLoaded(AdAdapterBase controller) {
        controller.notifyLoaded();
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

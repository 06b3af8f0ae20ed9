package com.facebook.ads.redexgen.core;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.RewardData;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.util.activity.AdActivityIntent;

import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Adapter of one interstitial of the waterfall (AdapterProvider makes one for INTERSTITIAL).
 * loadAd takes the entry's ad data and the answer's config out of the extras the controller hands
 * over, and tells its InterstitialEventListener whether the ad is ready. A loaded ad stays valid
 * for the config's cache time and can be shown once. While its ad activity is open, the listener
 * hears from it, on the LocalBroadcaster, what the user and the ad do.
 */
public final class InterstitialAdImpl implements AdAdapter {
    /**
     * What the ad activity reports of the ad it shows, each action followed by the ad's unique id:
     * a link tapped in its page (the link under BrowserLauncher's url key) and its impression. The
     * closed activity reports AdBroadcastReceiver.ACTION_DISMISSED.
     */
    public static final String ACTION_CLICKED = InterstitialAdImpl.class.getName() + ".clicked:";
    public static final String ACTION_IMPRESSION = InterstitialAdImpl.class.getName() + ".impression:";

    /**
     * Names this ad in the show intent and in what its activity reports.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            InterstitialEventListener listener = InterstitialAdImpl.this.listener;
            if (listener == null) {
                return;
            }
            String action = intent.getAction();
            if ((ACTION_CLICKED + uniqueId).equals(action)) {
                // The activity's web view opens the link itself.
                listener.onOpenUrl(InterstitialAdImpl.this, intent.getStringExtra(BrowserLauncher.decodeString(25, 10, 71)), false);
            } else if ((ACTION_IMPRESSION + uniqueId).equals(action)) {
                listener.onAdFinished(InterstitialAdImpl.this);
            } else {
                LocalBroadcaster.getInstance(context).unregister(this);
                InterstitialAdImpl.this.shownAt = -1;
                listener.onAdHidden(InterstitialAdImpl.this);
                listener.onInterstitialActivityDestroyed();
            }
        }
    };
    @Nullable
    private InterstitialEventListener listener;
    @Nullable
    private AdContext adContext;
    @Nullable
    private JSONObject adData;
    private EnumSet<CacheFlag> cacheFlags = EnumSet.noneOf(CacheFlag.class);
    @Nullable
    private String placementId;
    @Nullable
    private String extraData;
    @Nullable
    private RewardData rewardData;
    /**
     * When the last load finished; -1 before it did.
     */
    private long loadedAt = -1;
    private long validMs;
    /**
     * True from a finished load until the ad is shown or destroyed.
     */
    private boolean loaded;
    /**
     * When the ad activity put the ad on screen; -1 while it is not.
     */
    private long shownAt = -1;

    @Override
    public final AdPlacementType getAdType() {
        return AdPlacementType.INTERSTITIAL;
    }

    /**
     * Loads the ad of one waterfall entry. The extras hold the entry's ad data and the answer's
     * config under the keys the answer gives them (AdAdapterBase.loadNextAd); without them the
     * listener hears an internal error.
     */
    public final void loadAd(AdContext adContext, InterstitialEventListener listener, Map<String, Object> extras, EnumSet<CacheFlag> adTypes, String placementId, @Nullable String extraData, @Nullable RewardData rewardData) {
        this.loaded = false;
        this.adContext = adContext;
        this.listener = listener;
        this.cacheFlags = adTypes;
        this.placementId = placementId;
        this.extraData = extraData;
        this.rewardData = rewardData;
        Object data = extras.get(AdResponseParser.decodeString(22, 4, 69));
        Object config = extras.get(AdResponseParser.decodeString(0, 10, 20));
        if (!(data instanceof JSONObject) || !(config instanceof AdConfig2)) {
            listener.onAdError(this, AdError.INTERNAL_ERROR);
            return;
        }
        this.adData = (JSONObject) data;
        this.validMs = ((AdConfig2) config).getCacheTtlMs();
        this.loadedAt = System.currentTimeMillis();
        this.loaded = true;
        listener.onAdLoaded(this);
    }

    /**
     * Shows the loaded ad, once per load; before a load (or after the show) the listener hears
     * SHOW_CALLED_BEFORE_LOAD_ERROR.
     */
    public final void showAd() {
        if (!this.loaded) {
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.SHOW_CALLED_BEFORE_LOAD_ERROR);
            }
            return;
        }
        // The ad activity puts the ad on screen: its intent names this ad's context and carries
        // the ad's data under the key the data came with. Started from a context that need not be
        // an Activity, so as a new task.
        AdActivityIntent intent = AdActivityHelper.createAdActivityIntent(this.adContext);
        intent.putExtra(AdResponseParser.decodeString(22, 4, 69), this.adData.toString());
        intent.putExtra(InterstitialAdAdapter.decodeString(112, 8, 119), this.uniqueId);
        intent.putExtra(InterstitialAdAdapter.decodeString(101, 11, 40), this.placementId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AdActivityHelper.startAdActivity(this.adContext, intent);
        } catch (ActivityNotFoundException e) {
            // An app that does not declare the activity: nothing shows, and the ad stays loaded.
            this.adContext.getErrorLogger().logException(e);
            if (this.listener != null) {
                this.listener.onAdError(this, AdError.INTERNAL_ERROR);
            }
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_CLICKED + this.uniqueId);
        filter.addAction(ACTION_IMPRESSION + this.uniqueId);
        filter.addAction(AdBroadcastReceiver.ACTION_DISMISSED + this.uniqueId);
        LocalBroadcaster.getInstance(this.adContext).register(this.receiver, filter);
        this.loaded = false;
        this.shownAt = System.currentTimeMillis();
        if (this.listener != null) {
            this.listener.onAdVisible(this);
        }
    }

    /**
     * How far the loaded ad is through the time it stays valid: 0 right after the load, 1 once
     * the answer's cache time has passed; 0 before a load.
     */
    public final double getProgress() {
        if (this.loadedAt < 0 || this.validMs <= 0) {
            return 0;
        }
        double elapsed = System.currentTimeMillis() - this.loadedAt;
        return Math.min(1.0, elapsed / this.validMs);
    }

    /**
     * How long the ad has been on screen, in ms; 0 while it is not.
     */
    public final long getCurrentPosition() {
        return this.shownAt < 0 ? 0 : System.currentTimeMillis() - this.shownAt;
    }

    @Nullable
    public final String getPlacementId() {
        return this.placementId;
    }

    /**
     * Drops the ad and its listener; later calls report nothing.
     */
    @Override
    public final void onDestroy() {
        if (this.adContext != null) {
            LocalBroadcaster.getInstance(this.adContext).unregister(this.receiver);
        }
        this.loaded = false;
        this.shownAt = -1;
        this.listener = null;
        this.adData = null;
    }
}

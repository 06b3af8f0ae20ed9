/*
 * Loads a full-screen ad described by a parameter map and, once it is loaded, starts an ad
 * activity whose intent extras describe it. load clears the loaded flag and reads a config string
 * and number. It then builds ad content from JSON, picks a load mode, replaces the local broadcast
 * receiver bound to uniqueId and starts asset loading. onCacheSuccess sets adLoaded and tells the
 * listener; getLoadedFlag also exposes the flag. show launches the activity only while the flag is
 * true. Every map key and extra name is rebuilt by decodeString from the table that the static
 * initializer fills. getAdType always reports REWARDED_VIDEO.
 */
package com.facebook.ads.redexgen.core;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.util.activity.AdActivityIntent;
import com.facebook.ads.redexgen.X.PrefetchBatchKey;
import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.RewardServerPing;
import com.facebook.ads.redexgen.X.ExtrasPrecacheTask;
import com.facebook.ads.redexgen.X.AdMediaCacher;
import com.facebook.ads.redexgen.X.AdAssetPrefetcher;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class InterstitialAdAdapter extends FullScreenAdAdapter implements CacheListener {
    public static byte[] encodedStrings;
    /**
     * Read from the parameter map in load and passed to the activity as an extra in show.
     */
    public long adConfigNumber;
    public AdBroadcastReceiver broadcastReceiver;
    public AdAdapterListener listener;
    public AdContent adContent;
    public AdContext adContext;
    public AdLoadMode loadMode;
    public EventDispatcher eventDispatcher;
    /**
     * The part of adConfigString before the first match of a one-character pattern; it is used
     * only to build the reward URL in show.
     */
    public String adConfigPrefix;
    public String adConfigString;
    @Nullable
    public String extraData;
    /**
     * Cleared at the start of each load and set in onCacheSuccess; show and isDataLoaded read it.
     */
    public final AtomicBoolean adLoaded = new AtomicBoolean();
    /**
     * Fixed for the life of the adapter; the same id goes to the broadcast receiver and to the
     * activity intent, which ties the two together.
     */
    public final String uniqueId = UUID.randomUUID().toString();

    static {
        initStrings();
    }

    public static AdAdapterListener getListener(InterstitialAdAdapter adapter) {
        return adapter.listener;
    }

    public static AtomicBoolean getLoadedFlag(InterstitialAdAdapter adapter) {
        return adapter.adLoaded;
    }

    // Decodes a string from the obfuscated byte table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Subtracts the key and then 4 from each byte, and the byte cast wraps the result into
            // the signed byte range.
            bytes[i] = (byte) ((bytes[i] - key) - 4);
        }
        return new String(bytes);
    }

    private void registerBroadcastReceiver() {
        // Registers with the receiver's own intent filter; load always unregisters the previous
        // receiver first.
        LocalBroadcaster.getInstance(this.adContext).register(this.broadcastReceiver, this.broadcastReceiver.getIntentFilter());
    }

    private void unregisterBroadcastReceiver() {
        if (this.broadcastReceiver != null) {
            // The first load finds no receiver and skips this; any exception from unregistering is
            // swallowed, so a failed unregister is silent.
            try {
                LocalBroadcaster.getInstance(this.adContext).unregister(this.broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    // Uses the preset display option unless the system setting is on; otherwise falls back to the device check.
    private void applyDisplayOption(Intent intent) {
        // A displayOption of -1 means none is preset. The preset is used only when it is set and
        // the system setting, read with a default of 0, is not 1. Example: a preset of 1 with the
        // setting at 0 puts 1 in the extra. With the setting at 1 the code falls through: a
        // non-large screen gets 6, and a large screen gets no extra.
        if (super.displayOption != -1
                && Settings.System.getInt(this.adContext.getContentResolver(), decodeString(155, 22, 39), 0) != 1) {
            intent.putExtra(decodeString(131, 24, 63), super.displayOption);
            return;
        }
        if (!ViewUtils.isLargeScreen(this.adContext)) {
            intent.putExtra(decodeString(131, 24, 63), 6);
        }
    }

    private void loadAd(boolean z) {
        // Only CACHED_ASSETS takes the cache path. Every other mode prefetches, including TITLED
        // and a null mode left when there is no title and the display duration is neither 0 nor 1
        // on the first load.
        if (this.loadMode == AdLoadMode.PREFETCHED_ASSETS) {
            prefetchAssets(z);
        } else if (this.loadMode != AdLoadMode.CACHED_ASSETS) {
            prefetchAssets(z);
        } else {
            cacheAssets(z);
        }
    }

    private void cacheAssets(boolean z) {
        CacheCallback callback = new CacheCallback(this, this);
        AdAssetLoader imageLoader = new AdAssetLoader(this.adContext);
        ExtrasPrecacheTask adCacheTask = new ExtrasPrecacheTask(this, this.adContent, decodeString(72, 14, 91), imageLoader);
        // If the precache task's A08 check passes, A07 runs with a loader bound to a new
        // dispatcher built from the same placement and session ids, not the eventDispatcher field.
        // Otherwise AdMediaCacher gets the cache callback.
        if (adCacheTask.A08()) {
            imageLoader.A0W(new EventDispatcher(this.adContent.getPlacementId(), this.adContext.getSessionId()));
            adCacheTask.A07();
            return;
        }
        AdMediaCacher.A02(this.adContext, this.adContent, z, callback);
    }

    private void prefetchAssets(boolean z) {
        AdAssetLoader imageLoader = new AdAssetLoader(this.adContext);
        imageLoader.A0W(this.eventDispatcher);
        ExtrasPrecacheTask adCacheTask = new ExtrasPrecacheTask(this, this.adContent, decodeString(72, 14, 91), imageLoader);
        if (adCacheTask.A08()) {
            adCacheTask.A07();
            return;
        }
        // Throws ClassCastException if adContent is any other AdContent type.
        JsonAdContent jsonAdContent = (JsonAdContent) this.adContent;
        // An empty value reports INTERNAL_ERROR to the listener, and no prefetch starts.
        if (TextUtils.isEmpty(jsonAdContent.A0L().A0D().A07())) {
            this.listener.onAdError(this, AdError.INTERNAL_ERROR);
        } else {
            AdAssetPrefetcher.A02(imageLoader, jsonAdContent);
            // The prefetch result goes to PrefetchCallback, which carries z on from load.
            imageLoader.A0P(new PrefetchCallback(this, z, this), new PrefetchBatchKey(jsonAdContent.A0T(), decodeString(72, 14, 91)));
        }
    }

    @Override
    public final int getCreativeType() {
        // Returns -1 until load has created the content.
        if (this.adContent == null) {
            return -1;
        }
        return this.adContent.getCreativeType();
    }

    @Override
    public final boolean show() {
        // Does nothing and returns false until a load has succeeded.
        if (this.adLoaded.get()) {
            String rewardUrl = RewardServerPing.A03(super.rewardData, this.uniqueId, this.adConfigPrefix);
            this.adContent.setRewardData(super.rewardData);
            AdActivityIntent createAdActivityIntent = AdActivityHelper.createAdActivityIntent(this.adContext);
            createAdActivityIntent.putExtra(decodeString(10, 8, 89), this.loadMode);
            createAdActivityIntent.putExtra(decodeString(43, 25, 42), this.adContent);
            createAdActivityIntent.putExtra(decodeString(112, 8, 119), this.uniqueId);
            // The reward URL can be null, so its extra is added only when one exists.
            if (rewardUrl != null) {
                createAdActivityIntent.putExtra(decodeString(86, 15, 111), rewardUrl);
            }
            createAdActivityIntent.putExtra(decodeString(18, 11, 118), this.adConfigString);
            createAdActivityIntent.putExtra(decodeString(120, 11, 3), this.adConfigNumber);
            if (this.extraData != null) {
                createAdActivityIntent.putExtra(decodeString(29, 13, 117), this.extraData);
            }
            // Applied after the other extras, so it can add the display option extra to the
            // finished intent.
            applyDisplayOption(createAdActivityIntent);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, ORed in so the flags already set are
            // kept.
            createAdActivityIntent.setFlags(createAdActivityIntent.getFlags() | 0x10000000);
            createAdActivityIntent.putExtra(decodeString(101, 11, 40), this.adContent.getPlacementId());
            AdActivityHelper.startAdActivity(this.adContext, createAdActivityIntent);
            return true;
        }
        return false;
    }

    public final void load(AdContext adContext, AdAdapterListener listener, Map<String, Object> map, boolean z, @Nullable String str, @Nullable String str2) {
        // Cleared first so that show refuses while the new load is still running.
        this.adLoaded.set(false);
        this.adContext = adContext;
        this.listener = listener;
        this.adConfigString = (String) map.get(decodeString(18, 11, 118));
        // Unboxing throws NullPointerException if the entry is missing and ClassCastException if
        // it is not a Long.
        this.adConfigNumber = ((Long) map.get(decodeString(120, 11, 3))).longValue();
        this.extraData = str2;
        if (this.adConfigString != null) {
            // split takes a regular expression, and element 0 is the whole string when the pattern
            // does not occur.
            this.adConfigPrefix = this.adConfigString.split(decodeString(42, 1, 28))[0];
        } else {
            this.adConfigPrefix = decodeString(112, 0, 61);
        }
        this.adContent = JsonAdContent.fromJson((JSONObject) map.get(decodeString(68, 4, 82)));
        this.adContent.setClickUrl(str);
        this.adContent.setTimeoutMs(((AdConfig2) map.get(decodeString(0, 10, 46))).getBufferSize());
        this.eventDispatcher = new EventDispatcher(this.adContent.getPlacementId(), adContext.getSessionId());
        // A non-empty title on API 21 or later wins over the display duration and selects TITLED.
        if (!TextUtils.isEmpty(this.adContent.getTitle()) && Build.VERSION.SDK_INT >= 21) {
            this.loadMode = AdLoadMode.TITLED;
            this.adContext.getEventLogger().logEvent(LoadModeEvent.TITLED_SELECTED);
        } else {
            // Any other value keeps the current load mode.
            switch (this.adContent.getDisplayDuration()) {
                case 0:
                    this.loadMode = AdLoadMode.PREFETCHED_ASSETS;
                    this.adContext.getEventLogger().logEvent(LoadModeEvent.PREFETCHED_ASSETS_SELECTED);
                    break;
                case 1:
                    this.loadMode = AdLoadMode.CACHED_ASSETS;
                    this.adContext.getEventLogger().logEvent(LoadModeEvent.CACHED_ASSETS_SELECTED);
                    break;
                default:
                    break;
            }
        }
        // The old receiver is removed before the new one is registered, so reloading never leaves
        // two receivers registered.
        unregisterBroadcastReceiver();
        this.broadcastReceiver = new AdBroadcastReceiver(this.uniqueId, this, listener);
        registerBroadcastReceiver();
        loadAd(z);
    }

    @Override
    public final String getPlacementId() {
        // Requires load to have run; before that, adContent is null and this throws.
        return this.adContent.getPlacementId();
    }

    @Override
    public final AdPlacementType getAdType() {
        return AdPlacementType.REWARDED_VIDEO;
    }

    @Override
    public final boolean isDataLoaded() {
        return this.adLoaded.get();
    }

    @Override
    public final void onCacheSuccess() {
        // The flag is set before the listener is called, so isDataLoaded already returns true
        // inside onAdLoaded.
        this.adLoaded.set(true);
        this.listener.onAdLoaded(this);
    }

    @Override
    public final void onCacheFailure() {
        // A cache failure leaves adLoaded false, so show keeps returning false.
        this.listener.onAdError(this, AdError.CACHE_ERROR);
    }

    @Override
    public final void onDestroy() {
        // Only unregisters the receiver; the loaded flag and the content are left as they are.
        unregisterBroadcastReceiver();
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-106, -105, -104, -101, -96, -101, -90, -101, -95, -96, -45, -58, -62, -44, -79, -42, -51, -62, -22, -26, -37, -35, -33, -25, -33, -24, -18, -61, -34, -26, -34, -35, -30, -38, -19, -30, -24, -25, -67, -38, -19, -38, 127, -96, -109, -91, -113, -96, -110, -109, -110, -124, -105, -110, -109, -99, 111, -110, 114, -113, -94, -113, 112, -93, -100, -110, -102, -109, -70, -73, -54, -73, -47, -60, -42, -64, -47, -61, -60, -61, -66, -43, -56, -61, -60, -50, -27, -40, -22, -44, -27, -41, -58, -40, -27, -23, -40, -27, -56, -59, -65, -113, -104, -107, -111, -102, -96, -128, -101, -105, -111, -102, -16, -23, -28, -20, -16, -32, -60, -33, 121, 108, 120, 124, 108, 122, 123, 91, 112, 116, 108, -77, -75, -88, -89, -88, -87, -84, -79, -88, -89, -110, -75, -84, -88, -79, -73, -92, -73, -84, -78, -79, -114, -88, -68, -116, -114, -114, -112, -105, -112, -99, -102, -104, -112, -97, -112, -99, -118, -99, -102, -97, -116, -97, -108, -102, -103};
    }
}

/*
 * Wraps one InterstitialAdapter at a time, building a new one on each load and routing its
 * callbacks to listener objects that hold a reference back to this adapter. The static accessors
 * let those classes read and change loadStartTime, interstitialAd, loadInProgress and
 * showRequested. load either refuses with an error when a show is outstanding and config forbids
 * loading meanwhile, or releases any previous instance and starts a new one. show plays the ad
 * only when loadInProgress is true and an instance exists. Errors go both to the event logger,
 * with the time since loadStartTime, and to the listener.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Arrays;
import java.util.EnumSet;

public final class InterstitialAdAdapter2 implements AdAdapter {
    public static byte[] stringTable;
    public static final String TAG = InterstitialAdAdapter2.class.getSimpleName();
    public final AdContext adContext;
    /**
     * Supplies the placement id, extra data, options and settings for each load, and the Ad object
     * passed to listener callbacks.
     */
    public final AdContext3 params;
    public InterstitialAdapter interstitialAd;
    public final InterstitialAdExtendedListener listener;
    /**
     * Read by show and isAdLoaded as the ready-to-show flag; this class only ever clears it, and
     * it becomes true through setLoadInProgress.
     */
    public boolean loadInProgress;
    /**
     * -1 until load stamps the wall-clock start in milliseconds.
     */
    public long loadStartTime = -1;
    /**
     * Set by a successful show and cleared only by onDestroy or setShowRequested; load never
     * clears it, so a later load still sees the ad as showing.
     */
    public boolean showRequested;

    public InterstitialAdAdapter2(AdContext3 params, MessageSender eventListener, String placementId) {
        this.params = params;
        this.adContext = params.getAdContext();
        this.listener = new InterstitialListenerProxy(placementId, eventListener, this);
    }

    // Static accessors for the adapter's state.
    public static long getLoadStartTime(InterstitialAdAdapter2 adapter) {
        return adapter.loadStartTime;
    }

    public static InterstitialAdExtendedListener getListener(InterstitialAdAdapter2 adapter) {
        return adapter.listener;
    }

    public static InterstitialAdapter getInterstitialAd(InterstitialAdAdapter2 adapter) {
        return adapter.interstitialAd;
    }

    /**
     * Returns the assigned value so callers can use the assignment inline.
     */
    public static InterstitialAdapter setInterstitialAd(InterstitialAdAdapter2 adapter, InterstitialAdapter interstitialAd) {
        adapter.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static AdContext3 getParams(InterstitialAdAdapter2 adapter) {
        return adapter.params;
    }

    public static boolean setLoadInProgress(InterstitialAdAdapter2 adapter, boolean value) {
        adapter.loadInProgress = value;
        return value;
    }

    public static boolean setShowRequested(InterstitialAdAdapter2 adapter, boolean value) {
        adapter.showRequested = value;
        return value;
    }

    public final double getAdDuration() {
        // Reads the current instance directly; getCurrentPosition, by contrast, returns -1 when
        // there is none.
        return this.interstitialAd.getDuration();
    }

    public final long getCurrentPosition() {
        if (this.interstitialAd != null) {
            return this.interstitialAd.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public final AdPlacementType getAdType() {
        return AdPlacementType.INTERSTITIAL;
    }

    public final String getPlacement() {
        return this.interstitialAd.getPlacementId();
    }

    public final void onDestroy() {
        if (this.interstitialAd != null) {
            // The listener is replaced before destroy(true), so callbacks raised during teardown
            // reach InterstitialDestroyListener instead of the listener set at load.
            this.interstitialAd.setListener(new InterstitialDestroyListener(this));
            this.interstitialAd.destroy(true);
            this.interstitialAd = null;
            // Clearing both flags lets the next load start as if nothing had been loaded or shown.
            this.loadInProgress = false;
            this.showRequested = false;
        }
    }

    public final void load(@Nullable EnumSet<CacheFlag> cacheFlags, @Nullable String bidPayload) {
        this.loadStartTime = System.currentTimeMillis();
        // Reloading while an instance exists but is not ready only logs a warning; the load still
        // goes ahead.
        if (!this.loadInProgress && this.interstitialAd != null) {
            Log.w(TAG, decode(0, 78, 65));
        }
        // Cleared before the checks, so a refused load also leaves the adapter not ready to show.
        this.loadInProgress = false;
        // Example: after a successful show, showRequested is true; with the config disallowing it,
        // load reports LOAD_CALLED_WHILE_SHOWING_AD and returns, leaving the current instance in
        // place.
        if (this.showRequested && !AdConfig4.isLoadWhileShowingAllowed(this.adContext)) {
            this.adContext.getErrorLogger().logError(decode(78, 3, 23), LogLevel.LOAD_WHILE_SHOWING, new ErrorInfo2(decode(81, 52, 42)));
            AdErrorType adError = AdErrorType.LOAD_CALLED_WHILE_SHOWING_AD;
            this.adContext.getEventLogger().logError(TimeUtil.elapsedSince(this.loadStartTime), adError.getErrorCode(), adError.getDefaultErrorMessage());
            this.listener.onError(this.params.getAd(), new AdError(adError.getErrorCode(), adError.getDefaultErrorMessage()));
            return;
        } else if (this.interstitialAd != null) {
            // Otherwise the old instance is released rather than destroyed, after its listener is
            // swapped so its late callbacks go to InterstitialReleaseListener.
            this.interstitialAd.setListener(new InterstitialReleaseListener(this));
            this.interstitialAd.release();
            this.interstitialAd = null;
        }
        {
            DisplayMetrics metrics = this.adContext.getResources().getDisplayMetrics();
            // The size comes from the device's display metrics; the placement id and cacheFlags,
            // which may be null, are passed through as given.
            AdViewParams adViewParams = new AdViewParams(this.params.getPlacementId(), AdViewUtil.fromDisplayMetrics(metrics), AdPlacementType.INTERSTITIAL, AdConfig4.DEFAULT, 1, cacheFlags);
            adViewParams.setExtraData(this.params.getExtraData());
            adViewParams.setExtraOptions(this.params.getExtraOptions());
            adViewParams.setSettings(this.params.getSettings());
            this.interstitialAd = new InterstitialAdapter(this.adContext, adViewParams);
            // The listener is attached before load is called, so result callbacks raised by load
            // reach InterstitialResultListener.
            this.interstitialAd.setListener(new InterstitialResultListener(this));
            this.interstitialAd.load(bidPayload);
        }
    }

    public final boolean isAdReady() {
        if (this.interstitialAd != null) {
            // Returns the instance's invalidated flag, and true when no instance exists.
            return this.interstitialAd.isInvalidated();
        }
        return true;
    }

    public final boolean isAdLoaded() {
        return this.loadInProgress;
    }

    public final boolean show() {
        AdError error = AdError.SHOW_CALLED_BEFORE_LOAD_ERROR;
        boolean result = false;
        // Three outcomes: if the ad is not ready, it reports SHOW_CALLED_BEFORE_LOAD_ERROR. If it
        // is ready but has no instance, it also logs a controller-null error before reporting that
        // same error. Otherwise the ad is shown.
        if (!this.loadInProgress) {
            this.adContext.getEventLogger().logError(TimeUtil.elapsedSince(this.loadStartTime), error.getErrorCode(), error.getErrorMessage());
            this.listener.onError(this.params.getAd(), error);
        } else if (this.interstitialAd == null) {
            this.adContext.getErrorLogger().logError(decode(78, 3, 23), LogLevel.SHOW_CONTROLLER_NULL, new ErrorInfo2(AdErrorType.INTERSTITIAL_CONTROLLER_IS_NULL.getDefaultErrorMessage()));
            this.adContext.getEventLogger().logError(TimeUtil.elapsedSince(this.loadStartTime), error.getErrorCode(), error.getErrorMessage());
            this.listener.onError(this.params.getAd(), error);
        } else {
            this.interstitialAd.show();
            // After showing, the adapter is no longer ready and counts as showing, which decides
            // how the next load behaves.
            this.showRequested = true;
            this.loadInProgress = false;
            result = true;
        }
        return result;
    }

    // Decodes an obfuscated string from the byte table.
    public static String decode(int offset, int length, int key) {
        // XORs each byte of a copied slice with key and 0x59; the table itself is left unchanged.
        byte[] bytes = Arrays.copyOfRange(stringTable, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x59);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{89, 118, 56, 121, 124, 56, 116, 119, 121, 124, 56, 113, 107, 56, 121, 116, 106, 125, 121, 124, 97, 56, 113, 118, 56, 104, 106, 119, 127, 106, 125, 107, 107, 54, 56, 65, 119, 109, 56, 107, 112, 119, 109, 116, 124, 56, 111, 121, 113, 108, 56, 126, 119, 106, 56, 121, 124, 84, 119, 121, 124, 125, 124, 48, 49, 56, 108, 119, 56, 122, 125, 56, 123, 121, 116, 116, 125, 124, 47, 62, 39, 58, 29, 7, 22, 1, 0, 7, 26, 7, 26, 18, 31, 83, 31, 28, 18, 23, 83, 16, 18, 31, 31, 22, 23, 83, 4, 27, 26, 31, 22, 83, 0, 27, 28, 4, 26, 29, 20, 83, 26, 29, 7, 22, 1, 0, 7, 26, 7, 26, 18, 31, 93};
    }

    static {
        // Fills the table once at class load, before decode can be called.
        initStringTable();
    }
}

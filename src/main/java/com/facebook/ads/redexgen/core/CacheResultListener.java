/*
 * Handles the outcome of caching a loaded native ad for its AdViewCore. On success it stores the
 * data as the owner's cached ad and notifies the event notifier. When a listener exists, it also
 * reports media caching for native placements and readiness when requested. On failure it destroys
 * and clears any cached data, logs a cache-failure error with the elapsed load time, and sends
 * that same error to the listener. shouldNotifyReady controls both the notifier's onCacheReady and
 * the listener's onAdReady.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Arrays;

public final class CacheResultListener implements CacheResultCallback {
    public final AdViewCore owner;
    public final NativeAdData adData;
    public final boolean shouldNotifyReady;

    public CacheResultListener(AdViewCore adViewCore, NativeAdData nativeAdData, boolean notifyReady) {
        this.owner = adViewCore;
        this.adData = nativeAdData;
        this.shouldNotifyReady = notifyReady;
    }

    @Override
    public final void onCacheSuccess() {
        // The data is stored before any callback runs, so code reacting to those callbacks already
        // sees the cached ad.
        this.owner.cachedAdData = this.adData;
        if (this.shouldNotifyReady && AdViewCore.getEventNotifier(this.owner) != null) {
            AdViewCore.getEventNotifier(this.owner).onCacheReady();
        }
        // The notifier above is still told about readiness even when no listener is set.
        if (AdViewCore.getAdListener(this.owner) == null) {
            return;
        }
        // onMediaCached depends only on the placement type and the skip flag, not on
        // shouldNotifyReady.
        if (AdViewCore.getPlacementType(this.owner).equals(AdPlacementType.NATIVE) && !AdViewCore.shouldSkipCacheCallback(this.owner)) {
            AdViewCore.getAdListener(this.owner).onMediaCached();
        }
        if (this.shouldNotifyReady) {
            AdViewCore.getAdListener(this.owner).onAdReady();
        }
    }

    @Override
    public final void onCacheFailure() {
        // The old data is destroyed before the reference is cleared. When nothing was cached, this
        // step is skipped.
        if (this.owner.cachedAdData != null) {
            this.owner.cachedAdData.onDestroy();
            this.owner.cachedAdData = null;
        }
        AdErrorType errorType = AdErrorType.CACHE_FAILURE_ERROR;
        // A single message is used for both the log entry and the listener error, so the two
        // always match.
        String message = decodeString(0, 27, 1);
        this.owner.getAdContext().getEventLogger().logError(TimeUtil.elapsedSince(AdViewCore.getLoadStartTime(this.owner)), errorType.getErrorCode(), message);
        if (AdViewCore.getAdListener(this.owner) != null) {
            AdViewCore.getAdListener(this.owner).onError(AdError2.create(errorType, message));
        }
    }

    static {
        initStrings();
    }

    /**
     * decodeString subtracts key + 9 from each byte of the slice, wrapping within the byte range.
     */
    public static byte[] lookupBytes;

    // Decodes a string stored in lookupBytes.
    public static String decodeString(int start, int length, int key) { byte[] s = Arrays.copyOfRange(lookupBytes, start, start + length); for( int i = 0; i < s.length; i++ ){ s[i] = (byte) ( s[i] - key - 9); } return new String(s);}
    public static void initStrings(){ lookupBytes = new byte[]{80,107,115,118,111,110,42,126,121,42,110,121,-127,120,118,121,107,110,42,107,42,119,111,110,115,107,56};}
}

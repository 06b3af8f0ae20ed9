/*
 * Receives load, error, shown and completion callbacks from ad sessions and applies them to the
 * shared adapter state in adData. Load and error events are logged for every session, but only a
 * session that matches adData.requestedAd cancels the pending timeout and changes state. A
 * successful load swaps in the new currentAd and adView, then either reports the load or, if
 * alreadyShown is set, attaches the new view and passes the replaced session to handleAd. An error
 * passes the failed session to handleAd and then calls loadNextAd.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

import com.facebook.ads.AdError;

import java.util.Arrays;

public final class AdViewListener implements AdListener2 {
    public static byte[] stringBytes;
    public final AdAdapterBase adData;
    public final Runnable timeoutRunnable;

    public AdViewListener(AdAdapterBase adData, Runnable runnable) {
        this.adData = adData;
        this.timeoutRunnable = runnable;
    }

    @Override // com.facebook.ads.redexgen.core.AdListener2
    public final void onAdLoaded(AdSession2 adSession2, View view) {
        AdEventLogger3 ad_event_logger = AdAdapterBase.getAdContext(this.adData).getEventLogger();
        boolean z = false;
        // The flag tells the logger whether this callback came from the session currently
        // requested, so late results from replaced sessions are still logged.
        if (adSession2 == this.adData.requestedAd) {
            z = true;
        }
        ad_event_logger.logAdLoaded(z);
        // Only the result of the current session is acted on
        if (adSession2 != this.adData.requestedAd) {
            return;
        }
        // The timeout is cancelled only once the requested session has answered, so it cannot fire
        // after a result has arrived.
        this.adData.getHandler().removeCallbacks(this.timeoutRunnable);
        // The replaced session is kept so it can be handed to handleAd after the swap, in the case
        // where a view is already showing.
        AdAdapter previousSession = this.adData.currentAd;
        this.adData.currentAd = adSession2;
        this.adData.adView = view;
        // A first load reports the session; a later load attaches the new view in place of the old
        // one.
        if (!this.adData.alreadyShown) {
            this.adData.listener.onAdLoaded(adSession2);
        } else {
            this.adData.listener.attachView(view);
            this.adData.handleAd(previousSession);
        }
    }

    @Override // com.facebook.ads.redexgen.core.AdListener2
    public final void onError(AdSession2 adSession2, AdError adError) {
        AdEventLogger3 ad_event_logger = AdAdapterBase.getAdContext(this.adData).getEventLogger();
        boolean z = false;
        if (adSession2 == this.adData.requestedAd) {
            z = true;
        }
        ad_event_logger.logAdError(z, adError.getErrorCode());
        if (adSession2 != this.adData.requestedAd) {
            return;
        }
        this.adData.getHandler().removeCallbacks(this.timeoutRunnable);
        // The failed session goes to handleAd before loadNextAd is called.
        this.adData.handleAd(adSession2);
        this.adData.loadNextAd();
    }

    @Override // com.facebook.ads.redexgen.core.AdListener2
    public final void onAdShown(AdSession2 session) {
        DebugLogger.logDebugDetailed(decodeString(31, 25, 50), decodeString(8, 23, 21), decodeString(0, 8, 78));
        AdAdapterBase.getAdContext(this.adData).getEventLogger().logAdShown();
        // The listener hears onFinished before the adapter's own finish runs.
        this.adData.listener.onFinished();
        this.adData.finish();
    }

    @Override // com.facebook.ads.redexgen.core.AdListener2
    public final void onComplete(AdSession2 session) {
        AdAdapterBase.getAdContext(this.adData).getEventLogger().logAdCompleted();
        this.adData.listener.onShown();
    }

    // Decodes a string stored in stringBytes
    public static String decodeString(int start, int length, int key) {
        // Each byte is XORed with both key and 91; for key 50 the combined mask is 50 ^ 91 = 105.
        byte[] bytes = Arrays.copyOfRange(stringBytes, start, start + length);
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = (byte) (bytes[j] ^ key ^ 91);
        }
        return new String(bytes);
    }

    public static void initStringBytes() {
        stringBytes = new byte[]{33, 116, 34, 45, 34, 35, 36, 32, 12, 47, 32, 32, 43, 60, 110, 39, 35, 62, 60, 43, 61, 61, 39, 33, 32, 110, 40, 39, 60, 43, 42, 6, 7, 43, 8, 7, 7, 12, 27, 37, 6, 14, 14, 0, 7, 14, 32, 4, 25, 27, 12, 26, 26, 0, 6, 7};
    }

    static {
        // The static block fills the table before any decodeString call; otherwise copyOfRange
        // would receive null.
        initStringBytes();
    }
}

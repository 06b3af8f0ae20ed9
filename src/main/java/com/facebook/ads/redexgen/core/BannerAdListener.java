/*
 * Relays events from an AdInstance to the owner adapter's listener. Most of them map onto
 * differently named listener calls: a click becomes onShown, a display becomes onFinished followed
 * by owner.finish(), and an impression becomes onVisibilityChanged. A load first records the ad on
 * the owner and clears its loading flag before anyone is told. Errors are passed on as a new
 * AdError2 carrying the same code and message.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

import com.facebook.ads.AdError;

import java.util.Arrays;

public final class BannerAdListener implements AdEventListener {
   public static byte[] encodedBytes;
   public final AdAdapterBase owner;

   static {
      initBytes();
   }

   public BannerAdListener(AdAdapterBase owner) {
      this.owner = owner;
   }

   @Override
   public final void onAdClicked(AdInstance ad) {
      this.owner.listener.onShown();
   }

   @Override
   public final void onAdLoaded(AdInstance ad) {
      // The owner's state is updated before AdAdapterBase.onLoaded and the listener run, so both
      // already see the new current ad and loading set to false.
      this.owner.currentAd = ad;
      this.owner.loading = false;
      AdAdapterBase.onLoaded(this.owner);
      this.owner.listener.onAdLoaded(ad);
   }

   @Override
   public final void onAdDisplayed(AdInstance ad) {
      DebugLogger.logDebugDetailed(decodeString(33, 34, 89), decodeString(8, 25, 29), decodeString(0, 8, 101));
      this.owner.listener.onFinished();
      this.owner.finish();
   }

   @Override
   public final void onAdImpression(AdInstance ad) {
      this.owner.listener.onVisibilityChanged(ad);
   }

   @Override
   public final void onAdViewReady(AdInstance ad, View view) {
      this.owner.listener.attachView(view);
   }

   @Override
   public final void onAdError(AdInstance ad, AdError error) {
      this.owner.listener.onAdError(new AdError2(error.getErrorCode(), error.getErrorMessage()));
   }

   public static String decodeString(int start, int length, int key) {
      // The slice is a copy, so encodedBytes is never changed and each call decodes afresh.
      byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + length);
      for (int index = 0; index < bytes.length; index++) {
         // The byte cast wraps the difference modulo 256; for example, a difference of -200
         // becomes 56.
         bytes[index] = (byte)(bytes[index] - key - 123);
      }

      return new String(bytes);
   }

   public static void initBytes() {
      // The three slices read above, (0,8), (8,25) and (33,34), tile this 67-byte table exactly.
      encodedBytes = new byte[]{20, 22, 66, 23, 16, 65, 68, 66, -31, 6, 11, 12, 10, -3, -7, 5, -72, 1, 5, 8, 10, -3, 11, 11, 1, 7, 6, -72, -2, 1, 10, -3, -4, 67, 66, 29, 66, 71, 72, 70, 57, 53, 65, 42, 61, 56, 57, 67, 21, 56, 32, 67, 59, 59, 61, 66, 59, 29, 65, 68, 70, 57, 71, 71, 61, 67, 66};
   }
}

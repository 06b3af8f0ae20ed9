/*
 * Receives an InterstitialAdImpl's callbacks for its InterstitialAdapter. Load and error callbacks
 * are ignored unless the ad is the owner's requestedAd, so callbacks from a superseded request
 * change nothing. Both of those callbacks cancel the timeout Runnable that
 * InterstitialAdapter.loadAd posted before starting the load. The remaining callbacks forward to
 * the owner's listener, and a URL click may also launch an intent.
 */
package com.facebook.ads.redexgen.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.ads.AdError;

import java.util.Arrays;

public final class InterstitialLoadListener implements InterstitialEventListener {
   public static byte[] encodedBytes;
   public final InterstitialAdapter owner;
   /**
    * This is the same Runnable that was passed to postDelayed, which is what lets removeCallbacks
    * cancel it.
    */
   public final Runnable timeoutTask;

   static {
      initBytes();
   }

   public InterstitialLoadListener(InterstitialAdapter owner, Runnable timeoutTask) {
      this.owner = owner;
      this.timeoutTask = timeoutTask;
   }

   @Override
   public final void onOpenUrl(InterstitialAdImpl ad, String url, boolean shouldOpen) {
      // The click is reported before the URL checks, so it fires even when nothing is opened.
      this.owner.listener.onShown();
      boolean hasUrl = !TextUtils.isEmpty(url);
      // TextUtils.isEmpty treats both null and "" as empty; with shouldOpen true and url "", no
      // intent is sent.
      if (shouldOpen && hasUrl) {
         Intent intent = new Intent(decodeString(108, 26, 25));
         intent.setData(Uri.parse(url));
         this.owner.adContext.launchActivity(intent);
      }
   }

   @Override
   public final void onAdVisible(InterstitialAdImpl ad) {
      this.owner.listener.onVisibilityChanged(ad);
   }

   @Override
   public final void onAdHidden(InterstitialAdImpl ad) {
      this.owner.listener.onHidden();
   }

   @Override
   public final void onAdLoaded(InterstitialAdImpl ad) {
      // This is an identity check. If both ad and requestedAd are null, the check passes and the
      // null branch below handles it.
      if (ad != this.owner.requestedAd) {
         return;
      }

      // A null ad is turned into an internal error. It passes onAdError's identity check for the
      // same reason it passed this one, so the error path runs.
      if (ad == null) {
         this.owner.adContext.getErrorLogger().logError(decodeString(97, 3, 14), LogLevel.WARNING, new ErrorInfo2(decodeString(60, 37, 25)));
         this.onAdError(ad, AdError.internalError(2004));
         return;
      }

      // The timeout is cancelled first so it cannot fire after a successful load.
      this.owner.getHandler().removeCallbacks(this.timeoutTask);
      this.owner.currentAd = ad;
      // This reaches AdAdapterBase.notifyLoaded through the adapter's private helper, before the
      // app listener hears of the load.
      InterstitialAdapter.onLoaded(this.owner);
      this.owner.listener.onAdLoaded(ad);
   }

   @Override
   public final void onAdError(InterstitialAdImpl ad, AdError error) {
      if (ad != this.owner.requestedAd) {
         return;
      }

      this.owner.getHandler().removeCallbacks(this.timeoutTask);
      // The failed ad goes to handleAd, and the owner is also released when ViewUtils.isValid
      // rejects the context.
      this.owner.handleAd(ad);
      if (!ViewUtils.isValid(this.owner.adContext)) {
         this.owner.release();
      }

      // The error goes to the event log before the listener receives it as an AdError2.
      this.owner.adContext.getEventLogger().logLoadError(error.getErrorCode(), error.getErrorMessage());
      this.owner.listener.onAdError(new AdError2(error.getErrorCode(), error.getErrorMessage()));
   }

   @Override
   public final void onAdFinished(InterstitialAdImpl ad) {
      // After the debug log, the listener is told first and then the owner is finished.
      DebugLogger.logDebugDetailed(decodeString(0, 31, 80), decodeString(31, 29, 98), decodeString(100, 8, 109));
      this.owner.listener.onFinished();
      this.owner.finish();
   }

   @Override
   public final void onAdStarted() {
      this.owner.listener.onStarted();
   }

   @Override
   public final void onAdResumed() {
      this.owner.listener.onResume();
   }

   @Override
   public final void onAdStopped() {
      this.owner.listener.onStopped();
   }

   @Override
   public final void onInterstitialActivityDestroyed() {
      this.owner.listener.onDestroyed();
   }

   public static String decodeString(int start, int length, int key) {
      byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + length);
      int index = 0;
      // This state loop behaves as a plain for loop: INPUT_STATE checks the bound, INIT_STATE
      // decodes one byte, and STATE_END returns. The values 2, 3 and 4 are only labels.
      int state = INPUT_STATE;

      while (true) {
         switch (state) {
            case STATE_END:
               return new String(bytes);
            case INPUT_STATE: {
               byte[] b = bytes;
               state = index < b.length ? INIT_STATE : STATE_END;
               break;
            }
            case INIT_STATE:
               // XOR with key and 113 never overflows a byte.
               bytes[index] = (byte) (bytes[index] ^ key ^ 113);
               index++;
               state = INPUT_STATE;
               break;
         }
      }
   }

   private static final int INPUT_STATE = 2;
   private static final int INIT_STATE = 3;
   private static final int STATE_END = 4;

   public static void initBytes() {
      // The six slices read above cover all 134 bytes without overlap.
      encodedBytes = new byte[]{78, 79, 104, 79, 85, 68, 83, 82, 85, 72, 85, 72, 64, 77, 109, 78, 70, 70, 72, 79, 70, 104, 76, 81, 83, 68, 82, 82, 72, 78, 79, 90, 125, 103, 118, 97, 96, 103, 122, 103, 122, 114, 127, 51, 122, 126, 99, 97, 118, 96, 96, 122, 124, 125, 51, 117, 122, 97, 118, 119, 41, 12, 9, 24, 28, 13, 26, 72, 1, 27, 72, 6, 29, 4, 4, 72, 7, 6, 72, 4, 7, 9, 12, 33, 6, 28, 13, 26, 27, 28, 1, 28, 1, 9, 4, 41, 12, 30, 15, 22, 40, 127, 120, 37, 121, 40, 36, 42, 9, 6, 12, 26, 7, 1, 12, 70, 1, 6, 28, 13, 6, 28, 70, 9, 11, 28, 1, 7, 6, 70, 62, 33, 45, 63};
   }
}

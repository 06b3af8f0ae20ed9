/*
 * Serves as the callback for one rewarded load started by RewardedVideoAdapter.loadAd. Its
 * once-flags ensure that each callback instance pings the SHOWN, LOADED and DISMISSED tracking
 * URLs at most once, even if the events repeat. Load and error callbacks apply only to the owner's
 * requestedAd and cancel the pending FinishLoadingTask, which otherwise pings LOADED and moves on
 * by itself. An error pings LOADED with the code and message, then calls loadNextAd.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;

import java.util.Arrays;
import java.util.Map;

public final class RewardedLoadCallback implements AdAdapterListener {
   public static byte[] encodedBytes;
   public final RewardedVideoAdapter owner;
   public final Runnable timeoutTask;
   public final long startTime;
   public final TrackingConfig requestContext;
   /**
    * A single flag covers both success and error, so whichever of the two comes first sends the
    * LOADED ping.
    */
   public boolean loaded;
   public boolean dismissed;
   public boolean shown;
   public boolean completed;

   static {
      initBytes();
   }

   public RewardedLoadCallback(RewardedVideoAdapter adapter, Runnable timeoutTask, long startTime, TrackingConfig requestContext) {
      this.owner = adapter;
      this.timeoutTask = timeoutTask;
      this.startTime = startTime;
      this.requestContext = requestContext;
      this.loaded = false;
      this.dismissed = false;
      // completed is not assigned here and keeps Java's default of false.
      this.shown = false;
   }

   @Override
   public final void onAdShown(FullScreenAdAdapter ad) {
      if (!this.shown) {
         this.shown = true;
         // Null extras are passed on; postLogs skips the work entirely when the URL list is null
         // or empty.
         RewardedVideoAdapter.sendLogs(this.owner, this.requestContext.getUrls(EventType.SHOWN), (Map)null);
      }

      // listener may be null here, and then the step is skipped.
      if (this.owner.listener != null) {
         this.owner.listener.onVisibilityChanged(ad);
      }
   }

   /**
    * The user clicked the ad's call to action: the listener's click step.
    */
   @Override
   public final void onAdClicked(FullScreenAdAdapter ad) {
      if (this.owner.listener != null) {
         this.owner.listener.onShown();
      }
   }

   /**
    * The ad's video played to the end: the reward is earned, once however many times the activity
    * reports the end.
    */
   @Override
   public final void onAdCompleted(FullScreenAdAdapter ad) {
      // completed is set only when a listener exists, so a completion that arrives while there is
      // no listener does not use up the one onFinished call.
      if (!this.completed && this.owner.listener != null) {
         this.completed = true;
         this.owner.listener.onFinished();
      }
   }

   @Override
   public final void onRewardServerResult(FullScreenAdAdapter ad, boolean accepted) {
      if (this.owner.listener != null) {
         this.owner.listener.onRewardServerResult(accepted);
      }
   }

   @Override
   public final void onAdLoaded(FullScreenAdAdapter ad) {
      if (ad != this.owner.requestedAd) {
         return;
      }

      // Cancelling the timeout first keeps FinishLoadingTask from also reporting this load.
      this.owner.getHandler().removeCallbacks(this.timeoutTask);
      this.owner.currentAd = ad;
      this.owner.listener.onAdLoaded(ad);
      // The listener hears every matching load, but the LOADED ping goes out only once.
      if (!this.loaded) {
         this.loaded = true;
         Map timings = RewardedVideoAdapter.createTimingMap(this.owner, this.startTime);
         RewardedVideoAdapter.sendLogs(this.owner, this.requestContext.getUrls(EventType.LOADED), timings);
      }
   }

   @Override
   public final void onAdDismissed(FullScreenAdAdapter ad) {
      // The DISMISSED ping goes out once, while onHidden, onDestroyed and finish run on every
      // dismissal.
      if (!this.dismissed) {
         this.dismissed = true;
         RewardedVideoAdapter.sendLogs(this.owner, this.requestContext.getUrls(EventType.DISMISSED), (Map)null);
      }

      if (this.owner.listener != null) {
         this.owner.listener.onHidden();
         this.owner.listener.onDestroyed();
      }
      // finish runs even when there is no listener.
      this.owner.finish();
   }

   @Override
   public final void onAdError(FullScreenAdAdapter ad, AdError error) {
      if (ad != this.owner.requestedAd) {
         return;
      }

      this.owner.getHandler().removeCallbacks(this.timeoutTask);
      this.owner.handleAd(ad);
      // String.valueOf turns a null error message into "null", so both added entries are always
      // present.
      if (!this.loaded) {
         this.loaded = true;
         Map timings = RewardedVideoAdapter.createTimingMap(this.owner, this.startTime);
         timings.put(decodeString(0, 5, 99), String.valueOf(error.getErrorCode()));
         timings.put(decodeString(5, 3, 63), String.valueOf(error.getErrorMessage()));
         RewardedVideoAdapter.sendLogs(this.owner, this.requestContext.getUrls(EventType.LOADED), timings);
      }

      // loadNextAd runs on every matching error, whether or not the LOADED ping was sent.
      this.owner.loadNextAd();
   }

   public static String decodeString(int start, int length, int key) {
      byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + length);
      for (int index = 0; index < bytes.length; index++) {
         // Subtracting key and 20 wraps through the byte cast; the slices (0,5) and (5,3) cover
         // all 8 bytes.
         bytes[index] = (byte)(bytes[index] - key - 20);
      }

      return new String(bytes);
   }

   public static void initBytes() {
      encodedBytes = new byte[]{-36, -23, -23, -26, -23, -64, -58, -70};
   }
}

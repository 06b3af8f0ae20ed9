package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardData;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.redexgen.X.UrlPingTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RewardedVideoAdapter extends AdAdapterBase {
   public static byte[] encodedBytes;

   static {
      initBytes();
   }

   public RewardedVideoAdapter(AdContext adContext, AdViewParams params) {
      super(adContext, params);
   }

   /**
    * Name of the request parameter that carries the ad experience the app offers.
    */
   public static final String EXPERIENCE_TYPE_KEY = "ad_experience_type";

   /**
    * The show of the loaded ad; the app object sets its position right before show().
    */
   public final AdShowConfig showConfig = new AdShowConfig(this);

   /**
    * Loads as load(String) does; the request also names the experience the app offers (none when
    * null).
    */
   public final void load(@Nullable String bidPayload, @Nullable AdExperienceType experienceType) {
      this.requestExtras = experienceType != null ? Collections.singletonMap(EXPERIENCE_TYPE_KEY, experienceType.getValue()) : null;
      load(bidPayload);
   }

   /**
    * How long the loaded ad has been on screen, in ms (0 before it was shown); -1 without one.
    */
   public final long getCurrentPosition() {
      return this.currentAd != null ? this.showConfig.getTimeShown() : -1;
   }

   /**
    * The reward of the loaded ad, which its show passes on to the ad and the reward URL.
    */
   public final void setRewardData(@Nullable RewardData rewardData) {
      if (this.currentAd instanceof FullScreenAdAdapter) {
         ((FullScreenAdAdapter) this.currentAd).rewardData = rewardData;
      }
   }

   /**
    * Holds elapsed milliseconds since startTime. For example, start 1000 and now 1250 gives "250".
    */
   private Map<String, String> buildTimingMap(long startTime) {
      Map<String, String> timings = new HashMap<>();
      timings.put(decodeString(0, 5, 61), String.valueOf(System.currentTimeMillis() - startTime));
      return timings;
   }

   public static Map createTimingMap(RewardedVideoAdapter adapter, long startTime) {
      return adapter.buildTimingMap(startTime);
   }

   public static void sendLogs(RewardedVideoAdapter adapter, List urls, Map extras) {
      adapter.postLogs(urls, extras);
   }

   /**
    * A null or empty list sends nothing. Each URL gets its own HttpAsyncTask, and all of them
    * share the same extras map.
    */
   private void postLogs(List<String> urls, Map<String, String> extras) {
      if (urls == null || urls.isEmpty()) {
         return;
      }

      Iterator<String> iterator = urls.iterator();
      while (iterator.hasNext()) {
         String url = iterator.next();
         new UrlPingTask(this.adContext, extras).execute(new String[]{url});
      }
   }

   /**
    * Told by the load timeout (FinishLoadingTask) with the extras of the entry that did not answer
    * in time: the wait goes to the ad's event log as a load error before the next entry is tried.
    */
   public final void setParams(Map<String, Object> extras) {
      AdConfig2 config = (AdConfig2) extras.get(AdResponseParser.decodeString(0, 10, 20));
      long waitedMs = config != null ? config.getTimeoutMs() : -1;
      this.adContext.getEventLogger().logError(waitedMs, AdErrorType.NO_FILL.getErrorCode(), "Rewarded video load timed out", false);
   }

   @Override
   public final void showAd() {
      FullScreenAdAdapter rewardedVideo = (FullScreenAdAdapter)this.currentAd;
      // Showing before data is loaded throws IllegalStateException rather than asking the listener
      // to show.
      if (!rewardedVideo.isDataLoaded()) {
         throw new IllegalStateException(decodeString(5, 36, 51));
      } else {
         rewardedVideo.show();
      }
   }

   @Override
   public final void loadAd(AdAdapter adAdapter, AdWaterfall adWaterfall, TrackingConfig trackingConfig, Map<String, Object> extras) {
      FullScreenAdAdapter ad = (FullScreenAdAdapter)adAdapter;
      // startTime is taken once, so the timeout task and the callback measure elapsed time from
      // the same instant.
      long startTime = System.currentTimeMillis();
      extras.put(InterstitialAdAdapter.decodeString(18, 11, 118), this.adViewParams.placementId);
      extras.put(InterstitialAdAdapter.decodeString(120, 11, 3), startTime);
      FinishLoadingTask timeoutTask = new FinishLoadingTask(this, extras, ad, startTime, trackingConfig);
      // The same task is given to the callback, so a received or failed requested ad removes it
      // from the handler.
      this.getHandler().postDelayed(timeoutTask, adWaterfall.getConfig().getTimeoutMs());
      ad.load(this.adContext, new RewardedLoadCallback(this, timeoutTask, startTime, trackingConfig), extras, this.adViewParams.cacheVideo, this.adViewParams.extraOptions, this.adViewParams.extraData);
   }

   public static String decodeString(int start, int length, int key) {
      byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + length);
      int index = 0;
      int state = INPUT_STATE;

      while (true) {
         switch (state) {
            case STATE_END:
               return new String(bytes);
            case INPUT_STATE: {
               byte[] b = bytes;
               // Loops between states 2 and 3 until index reaches the length, XOR-ing each byte
               // with key and 119.
               state = index < b.length ? INIT_STATE : STATE_END;
               break;
            }
            case INIT_STATE:
               bytes[index] = (byte) (bytes[index] ^ key ^ 119);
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
      encodedBytes = new byte[]{46, 47, 38, 43, 51, 37, 32, 100, 45, 55, 100, 42, 43, 48, 100, 54, 33, 37, 32, 61, 100, 43, 54, 100, 37, 40, 54, 33, 37, 32, 61, 100, 32, 45, 55, 52, 40, 37, 61, 33, 32};
   }
}

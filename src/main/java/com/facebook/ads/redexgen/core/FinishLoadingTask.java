/*
 * Runs when the rewarded load timeout fires, having been posted by RewardedVideoAdapter.loadAd
 * with the values captured at load start. RewardedLoadCallback removes this task on a load or an
 * error, so doWork only runs when neither arrived in time. It reports the wait, hands the ad to
 * handleAd, and pings the LOADED tracking URLs with the elapsed time plus two fixed entries. Only
 * then does it call loadNextAd.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Map;

public final class FinishLoadingTask extends SafeRunnable2 {
   public static byte[] encodedBytes;
   public final RewardedVideoAdapter adapter;
   public final Map params;
   public final FullScreenAdAdapter ad;
   public final long startTime;
   public final TrackingConfig config;

   static {
      initBytes();
   }

   public FinishLoadingTask(RewardedVideoAdapter adapter, Map params, FullScreenAdAdapter ad, long startTime, TrackingConfig config) {
      this.adapter = adapter;
      this.params = params;
      this.ad = ad;
      this.startTime = startTime;
      this.config = config;
   }

   @Override
   public final void doWork() {
      this.adapter.setParams(this.params);
      this.adapter.handleAd(this.ad);
      // The map holds the milliseconds since startTime; for example, a start at 1000 and a current
      // time of 4000 give "3000".
      Map timings = RewardedVideoAdapter.createTimingMap(this.adapter, this.startTime);
      timings.put(decodeString(0, 5, 58), decodeString(12, 2, 98));
      timings.put(decodeString(14, 3, 112), decodeString(5, 7, 54));
      RewardedVideoAdapter.sendLogs(this.adapter, this.config.getUrls(EventType.LOADED), timings);
      // loadNextAd is called only after the LOADED pings are queued.
      this.adapter.loadNextAd();
   }

   public static String decodeString(int start, int length, int key) {
      byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + length);
      for (int index = 0; index < bytes.length; index++) {
         // XOR with key and 56 is its own inverse and never overflows; the slices (0,5), (5,7),
         // (12,2) and (14,3) cover all 17 bytes.
         bytes[index] = (byte)(bytes[index] ^ key ^ 56);
      }

      return new String(bytes);
   }

   public static void initBytes() {
      encodedBytes = new byte[]{103, 112, 112, 109, 112, 122, 103, 99, 107, 97, 123, 122, 119, 107, 37, 59, 47};
   }
}

package com.facebook.ads.redexgen.core;

import java.util.Map;

public final class InterstitialAdapter extends AdAdapterBase {
   public InterstitialAdapter(AdContext adContext, AdViewParams adViewParams) {
      super(adContext, adViewParams);
   }

   /**
    * The listener keeps the timeout runnable so it can remove it on load or error.
    */
   private InterstitialEventListener createTimeoutListener(Runnable timeoutRunnable) {
      return new InterstitialLoadListener(this, timeoutRunnable);
   }

   public static void onLoaded(InterstitialAdapter adapter) {
      adapter.superNotifyLoaded();
   }

   /**
    * currentAd must already be an InterstitialAdImpl from a finished load, or the cast throws.
    */
   @Override
   public final void showAd() {
      ((InterstitialAdImpl)this.currentAd).showAd();
   }

   @Override
   public final void loadAd(AdAdapter adapter, AdWaterfall waterfall, TrackingConfig trackingConfig, Map<String, Object> extraHints) {
      InterstitialAdImpl interstitialAd = (InterstitialAdImpl)adapter;
      TimeoutRunnable timeoutRunnable = new TimeoutRunnable(this, extraHints, interstitialAd);
      // The timeout is posted before the load starts. Its delay in milliseconds is the waterfall
      // config's getTimeoutMs() value.
      this.getHandler().postDelayed(timeoutRunnable, waterfall.getConfig().getTimeoutMs());
      interstitialAd.loadAd(this.adContext, this.createTimeoutListener(timeoutRunnable), extraHints, this.adViewParams.adTypes, this.adViewParams.placementId, this.adViewParams.extraData, this.adViewParams.rewardData);
   }

   /**
    * Returns the current ad's progress value.
    */
   public final double getDuration() {
      return ((InterstitialAdImpl)this.currentAd).getProgress();
   }

   /**
    * How long the current ad has been on screen, in ms; -1 without a current ad.
    */
   public final long getCurrentPosition() {
      return this.currentAd != null ? ((InterstitialAdImpl)this.currentAd).getCurrentPosition() : -1;
   }

   public final String getPlacementId() {
      return ((InterstitialAdImpl)this.currentAd).getPlacementId();
   }

   // Calls the base class implementation for the static accessor above.
   private void superNotifyLoaded() {
      super.notifyLoaded();
   }
}

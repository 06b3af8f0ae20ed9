package com.facebook.ads.redexgen.core;

import com.facebook.ads.AdError;

/**
 * Listener of the RewardedVideoAdapter that RewardedVideoAdAdapter is loading: a loaded ad gets
 * the reward the app set and becomes ready to show once, and the outcome and what the shown ad
 * does go on to the app's listener (through RewardedVideoListenerProxy).
 */
public final class RewardedLoadListener extends AdEventListenerBase {
    public final RewardedVideoAdAdapter adapter;

    public RewardedLoadListener(RewardedVideoAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded(AdAdapter ad) {
        RewardedAdState state = RewardedVideoAdAdapter.getContext(this.adapter);
        RewardedVideoAdAdapter.setAdLoaded(this.adapter, true);
        if (state.rewardData != null) {
            RewardedVideoAdAdapter.getRewardedAd(this.adapter).setRewardData(state.rewardData);
        }
        state.adContext.getEventLogger().logLoaded(TimeUtil.elapsedSince(RewardedVideoAdAdapter.getLoadStartTime(this.adapter)));
        RewardedVideoAdAdapter.getListener(this.adapter).onAdLoaded(state.getAd());
    }

    @Override
    public final void onAdError(AdError2 error) {
        RewardedAdState state = RewardedVideoAdAdapter.getContext(this.adapter);
        int code = error.getAdError().getErrorCode();
        String message = error.getErrorMessage() != null ? error.getErrorMessage() : error.getAdError().getDefaultErrorMessage();
        state.adContext.getEventLogger().logError(TimeUtil.elapsedSince(RewardedVideoAdAdapter.getLoadStartTime(this.adapter)), code, message);
        RewardedVideoAdAdapter.getListener(this.adapter).onError(state.getAd(), new AdError(code, message));
    }

    /**
     * The ad is on screen (RewardedLoadCallback.onAdShown): its impression.
     */
    @Override
    public final void onVisibilityChanged(AdAdapter ad) {
        RewardedVideoAdAdapter.getListener(this.adapter).onLoggingImpression(RewardedVideoAdAdapter.getContext(this.adapter).getAd());
    }

    /**
     * The user clicked the ad (RewardedLoadCallback.onAdClicked).
     */
    @Override
    public final void onShown() {
        RewardedVideoAdAdapter.getListener(this.adapter).onAdClicked(RewardedVideoAdAdapter.getContext(this.adapter).getAd());
    }

    /**
     * The video played to the end.
     */
    @Override
    public final void onFinished() {
        RewardedVideoAdAdapter.getListener(this.adapter).onRewardedVideoCompleted();
    }

    /**
     * The user closed the ad activity.
     */
    @Override
    public final void onHidden() {
        RewardedVideoAdAdapter.getListener(this.adapter).onRewardedVideoClosed();
    }

    @Override
    public final void onRewardServerResult(boolean accepted) {
        if (accepted) {
            RewardedVideoAdAdapter.getListener(this.adapter).onRewardServerSuccess();
        } else {
            RewardedVideoAdAdapter.getListener(this.adapter).onRewardServerFailed();
        }
    }

    @Override
    public final void onDestroyed() {
        RewardedVideoAdAdapter.getListener(this.adapter).onRewardedVideoActivityDestroyed();
    }
}

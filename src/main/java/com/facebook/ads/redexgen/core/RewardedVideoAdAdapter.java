/*
 * Manages one RewardedVideoAdapter at a time for a rewarded video placement, destroying the
 * previous instance before each new load. The shared RewardedAdState carries the placement id,
 * extra data, options, reward data and AdContext, and is also handed to the listener proxy.
 * Listener classes receive this adapter and use the static accessors to set adLoaded, read the
 * listener and start time, and destroy the ad. An exception thrown while starting a load is
 * caught, logged and reported as an internal error. showAd requires adLoaded and clears it once
 * past that check.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardData;
import com.facebook.ads.S2SRewardedVideoAdExtendedListener;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Arrays;

public final class RewardedVideoAdAdapter implements AdAdapter {
    public static byte[] stringTable;
    public static final String TAG = RewardedVideoAdAdapter.class.getSimpleName();
    public RewardedVideoAdapter rewardedAd;
    public int attemptCount = 0;
    /**
     * This class only clears it; it becomes true through setAdLoaded from the listener classes.
     */
    public boolean adLoaded = false;
    public final S2SRewardedVideoAdExtendedListener listener;
    @Nullable
    public String rewardUserId;
    /**
     * -1 until load stamps the wall-clock start; error logs report the time elapsed since this
     * value.
     */
    public long loadStartTime = -1;
    public final RewardedAdState context;

    public RewardedVideoAdAdapter(RewardedAdState context, MessageSender eventListener, String placementId) {
        this.context = context;
        this.listener = new RewardedVideoListenerProxy(placementId, eventListener, this, context);
    }

    // Static accessors for the adapter's state.
    public static long getLoadStartTime(RewardedVideoAdAdapter adapter) {
        return adapter.loadStartTime;
    }

    public static S2SRewardedVideoAdExtendedListener getListener(RewardedVideoAdAdapter adapter) {
        return adapter.listener;
    }

    public static RewardedVideoAdapter getRewardedAd(RewardedVideoAdAdapter adapter) {
        return adapter.rewardedAd;
    }

    public static RewardedAdState getContext(RewardedVideoAdAdapter adapter) {
        return adapter.context;
    }

    public static String setRewardUserId(RewardedVideoAdAdapter adapter, String rewardUserId) {
        adapter.rewardUserId = rewardUserId;
        return rewardUserId;
    }

    /**
     * Lets listener classes tear down the current instance and choose whether to flush.
     */
    public static void destroyAdFor(RewardedVideoAdAdapter adapter, boolean shouldFlush) {
        adapter.destroyAd(shouldFlush);
    }

    public static boolean setAdLoaded(RewardedVideoAdAdapter adapter, boolean value) {
        adapter.adLoaded = value;
        return value;
    }

    public final long getCurrentPosition() {
        if (this.rewardedAd != null) {
            return this.rewardedAd.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public final AdPlacementType getAdType() {
        return AdPlacementType.REWARDED_VIDEO;
    }

    public final void onDestroy() {
        // Destroys with flush, whereas a reload destroys the old instance with shouldFlush false.
        destroyAd(true);
    }

    public final void setRewardData(RewardData rewardData) {
        // The reward data is stored in the shared state in every case, but pushed to the live
        // instance only when adLoaded is true.
        this.context.rewardData = rewardData;
        if (this.adLoaded) {
            this.rewardedAd.setRewardData(rewardData);
        }
    }

    public final void load(@Nullable String bid, @Nullable AdExperienceType adExperienceType, boolean shouldCacheVideo) {
        this.loadStartTime = System.currentTimeMillis();
        // Any exception from building or starting the load becomes internal error 2004, which is
        // logged and sent to the listener instead of propagating to the caller.
        try {
            loadAd(bid, adExperienceType, shouldCacheVideo);
        } catch (Exception e) {
            Log.e(TAG, decode(78, 31, 91), e);
            this.context.adContext.getErrorLogger().logError(decode(109, 3, 45), LogLevel.LOAD_EXCEPTION, new ErrorInfo2(e));
            AdError error = AdError.internalError(2004);
            this.context.adContext.getEventLogger().logError(TimeUtil.elapsedSince(this.loadStartTime), error.getErrorCode(), error.getErrorMessage());
            this.listener.onError(this.context.getAd(), error);
        }
    }

    public final boolean isAdInvalidated() {
        if (this.rewardedAd != null) {
            // Returns the instance's invalidated flag, and true when no instance exists.
            return this.rewardedAd.isInvalidated();
        }
        return true;
    }

    public final boolean isLoaded() {
        return this.adLoaded;
    }

    public final boolean showAd(int position) {
        // Example: calling showAd before any successful load reports SHOW_CALLED_BEFORE_LOAD_ERROR
        // and returns false without changing any state.
        if (!this.adLoaded) {
            this.listener.onError(this.context.getAd(), AdError.SHOW_CALLED_BEFORE_LOAD_ERROR);
            return false;
        } else if (this.rewardedAd != null) {
            // The caller's position is written into the instance's show config before show is
            // called.
            this.rewardedAd.showConfig.setPosition(position);
            this.rewardedAd.show();
            this.adLoaded = false;
            return true;
        } else {
            // Flagged loaded but with no instance, the flag is cleared and false returned without
            // any error callback.
            this.adLoaded = false;
            return false;
        }
    }

    private void loadAd(@Nullable String bid, @Nullable AdExperienceType adExperienceType, boolean shouldCacheVideo) {
        // Only a warning; the load continues.
        if (!this.adLoaded && this.rewardedAd != null) {
            Log.w(TAG, decode(0, 78, 94));
        }
        // The previous instance is destroyed without flushing before the new one is built, so at
        // most one instance is held.
        destroyAd(false);
        this.adLoaded = false;
        // Always requests a fullscreen size; the video caching choice comes from the argument.
        AdViewParams adViewParams = new AdViewParams(this.context.placementId, AdSizeType.FULLSCREEN, AdPlacementType.REWARDED_VIDEO, AdConfig4.DEFAULT, 1);
        adViewParams.setCacheVideo(shouldCacheVideo);
        adViewParams.setExtraData(this.context.extraData);
        adViewParams.setExtraOptions(this.context.extraOptions);
        this.rewardedAd = new RewardedVideoAdapter(this.context.adContext, adViewParams);
        // The listener is attached before load, so callbacks raised by load reach
        // RewardedLoadListener.
        this.rewardedAd.setListener(new RewardedLoadListener(this));
        this.rewardedAd.load(bid, adExperienceType);
    }

    private void destroyAd(boolean shouldFlush) {
        if (this.rewardedAd != null) {
            // Swapping the listener first routes teardown callbacks to RewardedDestroyListener;
            // nulling the field makes later calls see no instance.
            this.rewardedAd.setListener(new RewardedDestroyListener(this));
            this.rewardedAd.destroy(shouldFlush);
            this.rewardedAd = null;
        }
    }

    // Decodes an obfuscated string from the byte table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringTable, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // XORs each byte of a copied slice with key and 0x2e, leaving the shared table
            // unchanged.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x2e);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{49, 30, 80, 17, 20, 80, 28, 31, 17, 20, 80, 25, 3, 80, 17, 28, 2, 21, 17, 20, 9, 80, 25, 30, 80, 0, 2, 31, 23, 2, 21, 3, 3, 94, 80, 41, 31, 5, 80, 3, 24, 31, 5, 28, 20, 80, 7, 17, 25, 4, 80, 22, 31, 2, 80, 17, 20, 60, 31, 17, 20, 21, 20, 88, 89, 80, 4, 31, 80, 18, 21, 80, 19, 17, 28, 28, 21, 20, 48, 7, 7, 26, 7, 85, 25, 26, 20, 17, 28, 27, 18, 85, 7, 16, 2, 20, 7, 17, 16, 17, 85, 3, 28, 17, 16, 26, 85, 20, 17, 98, 115, 106};
    }

    static {
        initStringTable();
    }
}

package com.facebook.ads.redexgen.X;

/**
 * Told once how a prefetch batch started by AdAssetLoader.A0P ended: every queued asset is available, or at
 * least one is not.
 */
public interface PrefetchResultListener {
    void onDelivered();

    void onFailed();
}

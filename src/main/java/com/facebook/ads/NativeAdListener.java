package com.facebook.ads;

/**
 * What an app hears about one of its native ads, on the main thread; onMediaDownloaded comes
 * before onAdLoaded when the ad's media was cached with it.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}

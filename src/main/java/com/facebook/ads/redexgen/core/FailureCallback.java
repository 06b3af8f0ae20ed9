package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.AssetRequestInfo;

/**
 * Told of the outcomes of the disk cache: failures while decoding or rewriting a cached file, each
 * lookup, and each fetch result with its code (2112, 2113, 2119). A7a and A7j keep the names the
 * image file cache (X BitmapFileDecoder) calls them by.
 */
public interface FailureCallback {
    // A cached file could not be decoded; the load fails and falls back.
    void A7a(Throwable th);

    // A cached file could not be rewritten; the caller gets the failure thrown.
    void A7j(Throwable th);

    void onCacheLookup(String url, boolean found, AssetRequestInfo requestInfo);

    void onCacheResult(String url, int code, @Nullable String message, @Nullable Integer size, @Nullable Long time, AssetRequestInfo requestInfo);
}

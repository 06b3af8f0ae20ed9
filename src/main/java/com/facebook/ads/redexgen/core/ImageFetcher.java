package com.facebook.ads.redexgen.core;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.AssetRequestInfo;

/**
 * The disk cache as the image loader (X AdAssetLoader) uses it: a decoded bitmap, a downloaded file's local
 * path, or the local path of a file already cached without touching the network.
 */
public interface ImageFetcher {
    DecodeResult<Bitmap> loadBitmap(AssetRequestInfo requestInfo, boolean resize);

    @Nullable
    String loadString(AssetRequestInfo requestInfo);

    @Nullable
    String loadStringIgnoringCache(AssetRequestInfo requestInfo);
}

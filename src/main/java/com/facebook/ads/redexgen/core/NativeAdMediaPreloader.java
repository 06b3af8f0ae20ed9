/*
 * Prefetches media for a batch of native ads and reports back when the batch is handed off.
 * cacheAds builds one AdAssetLoader and, when the cache flag is ALL, gives it an icon request, a
 * cover request and a video request for each ad. It then hands the loader a MediaCachedCallback
 * for the whole list, keyed by a PrefetchBatchKey. cacheAd instead posts a MediaCacheTask carrying
 * an error to the main thread. The static getters read the cache and context fields of a given
 * instance.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.redexgen.X.PrefetchBatchKey;
import com.facebook.ads.redexgen.X.AdAssetLoader;

import java.util.Arrays;
import java.util.List;

public final class NativeAdMediaPreloader implements MediaCacheHandler {
    public AdContext context;
    public final NativeAdBase.MediaCacheFlag cacheFlag;
    public MediaCache mediaCache;
    public static byte[] encodedStrings;

    public NativeAdMediaPreloader(MediaCache mediaCache, AdContext adContext, NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        this.mediaCache = mediaCache;
        this.context = adContext;
        this.cacheFlag = mediaCacheFlag;
    }

    public static MediaCache getMediaCache(NativeAdMediaPreloader nativeAdMediaPreloader) {
        return nativeAdMediaPreloader.mediaCache;
    }

    public static AdContext getContext(NativeAdMediaPreloader nativeAdMediaPreloader) {
        return nativeAdMediaPreloader.context;
    }

    @Override
    public final void cacheAd(AdError2 adError) {
        MainThreadRunner.post(new MediaCacheTask(this, adError));
    }

    @Override
    public final void cacheAds(List<NativeAdData> list) {
        AdAssetLoader imageLoader = new AdAssetLoader(this.context);
        // Starts as a decoded placeholder and is replaced by the first ad's ad unit id. With an
        // empty list, the placeholder itself goes into the batch key.
        String requestId = decodeString(6, 7, 71);
        for (NativeAdData nativeAdData : list) {
            // The first ad supplies the request id.
            if (decodeString(6, 7, 71).equals(requestId)) {
                requestId = nativeAdData.getAdUnitIdValue();
            }
            // With any flag other than ALL no media requests are built, but the callback and batch
            // key are still passed to the loader below, so the completion path runs either way.
            if (this.cacheFlag.equals(NativeAdBase.MediaCacheFlag.ALL)) {
                if (nativeAdData.getIconImage() != null) {
                    imageLoader.A0Q(new ImageRequest(nativeAdData.getIconImage().getUrl(), nativeAdData.getIconImage().getHeight(), nativeAdData.getIconImage().getWidth(), nativeAdData.getAdUnitIdValue(), decodeString(0, 6, 83)));
                }
                if (nativeAdData.getCoverImage() != null) {
                    imageLoader.A0Q(new ImageRequest(nativeAdData.getCoverImage().getUrl(), nativeAdData.getCoverImage().getHeight(), nativeAdData.getCoverImage().getWidth(), nativeAdData.getAdUnitIdValue(), decodeString(0, 6, 83)));
                }
                // A null or empty video url is skipped by TextUtils.isEmpty, just as a missing
                // icon or cover image is skipped by the null checks above.
                if (!TextUtils.isEmpty(nativeAdData.getVideoUrl())) {
                    imageLoader.A0V(new AdRequestParams(nativeAdData.getVideoUrl(), nativeAdData.getAdUnitIdValue(), decodeString(0, 6, 83)));
                }
            }
        }
        MediaCachedCallback callback = new MediaCachedCallback(this, list);
        String firstRequestId = decodeString(0, 6, 83);
        imageLoader.A0P(callback, new PrefetchBatchKey(requestId, firstRequestId));
    }

    // Decodes one entry of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int pos = 0; pos < copyOfRange.length; pos++) {
            // Each stored byte is lowered by key plus 13 and truncated to a byte before the bytes
            // are joined into a String.
            copyOfRange[pos] = (byte) ((copyOfRange[pos] - key) - 13);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-50, -63, -44, -55, -42, -59, -55, -62, -65, -62, -61, -53, -62};
    }

    static {
        initEncodedStrings();
    }
}

/*
 * Queues one ad's media file, its icon image and its media image on a new AdAssetLoader, then
 * registers a completion that reports to the caller's AssetCacheCallback. A02 is the entry point.
 * It ends early through AA5 when ViewUtils.A0y holds for the context, and through AA4 with a cache
 * error when the content has no media object. The byte table and its decoder supply the single
 * fixed string used as a creative type.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.AdRequestParams;
import com.facebook.ads.redexgen.core.EventDispatcher;
import com.facebook.ads.redexgen.core.ImageRequest;

import com.facebook.ads.AdError;

import java.util.Arrays;

/**
 * Contains a helper for caching ad assets.
 */
public final class AdMediaCacher {

    public static byte[] A00;

    // Decodes an obfuscated string from the byte table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 29);
        }
        return new String(bytes);
    }

    public static void A01() {
        A00 = new byte[]{-122, -64, -52, -59, -60};
    }

    /**
     * Queues the ad's media, icon and image for caching; the callback gets a cache error
     * when the ad has no media.
     */
    public static void A02(
            AdContext adContext,
            final AdContent adContent,
            final boolean analysisMode,
            final AssetCacheCallback callback) {
        // This is checked before any loader is built, so in this case nothing is queued and AA5 is
        // the only callback.
        if (ViewUtils.A0y(adContext)) {
            callback.AA5();
            return;
        }
        final AdAssetLoader downloader = new AdAssetLoader(adContext);
        FullScreenAdMedia image = adContent.A0L().A0D().A05();
        // The dispatcher is attached before the null check below, so it is set even on the error
        // path, where nothing is ever queued.
        downloader.A0W(new EventDispatcher(adContent.getPlacementId(), adContext.getSessionId()));
        if (image == null) {
            callback.AA4(AdError.CACHE_ERROR);
            return;
        }
        AdRequestParams adRequestParams = new AdRequestParams(image.A0E(), adContent.A0T(), adContent.A0S());
        adRequestParams.allowCache = true;
        if (ViewUtils.A0v(adContext)) {
            adRequestParams.creativeType = A00(0, 5, 59);
        }
        // Only media whose A09 type is A04 or A03 is queued as a file request; any other type
        // skips it, and only the two images below are fetched.
        switch (image.A09()) {
            case A04:
            case A03:
                downloader.A0S(adRequestParams);
                break;
        }
        downloader.A0Q(new ImageRequest(adContent.A0N().getUrl(), -1, -1, adContent.A0T(), adContent.A0S()));
        downloader.A0Q(new ImageRequest(image.A0D(), -1, -1, adContent.A0T(), adContent.A0S()));
        // This is registered after every request is queued; the key pairs A0T with A0S, the same
        // two values passed to each request above.
        downloader.A0P(new MediaCacheCompletion(adContext, callback, downloader, image, analysisMode, null),
                new PrefetchBatchKey(adContent.A0T(), adContent.A0S()));
    }

    static {
        A01();
    }
}

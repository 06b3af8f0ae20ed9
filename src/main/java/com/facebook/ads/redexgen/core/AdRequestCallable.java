/*
 * Runs one ad request on an executor thread. call delegates to requestAd, which builds an
 * AssetRequestInfo from the AdRequestParams, may record it in the map from AdAssetLoader.A09 keyed
 * by ad unit id, and asks the loader obtained from the app context to load a string. The result is
 * true when that load returns a non-null value and false when it returns null. It is null when
 * CrashGuard reports this object disabled or a Throwable is caught. The static initializer fills
 * the byte table before any decodeString call.
 */
package com.facebook.ads.redexgen.core;

import android.net.TrafficStats;

import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.AssetCacheLogger;
import com.facebook.ads.redexgen.X.AssetRequestInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

public final class AdRequestCallable implements Callable {

    public final AdAssetLoader cacheManager;

    public final AdRequestParams params;

    public static byte[] obfuscatedBytes;

    public AdRequestCallable(AdAssetLoader cacheManager, AdRequestParams params) {
        this.cacheManager = cacheManager;
        this.params = params;
    }

    private Boolean requestAd() {
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            // Tags this thread's socket traffic with a fixed value for TrafficStats accounting;
            // the tag is not cleared here, so it stays on the pool thread after return.
            TrafficStats.setThreadStatsTag(0xF00D);

            // Only params.prefetch decides this label: true takes bytes 0 to 5 with key 102, false
            // takes bytes 6 to 10 with key 43.
            final String title =
                    params.prefetch ?
                    decodeString(0, 6, 102) :
                    decodeString(6, 5, 43);

            AssetRequestInfo initInfo =
                    new AssetRequestInfo(params.adUnitId,
                                    params.placement,
                                    params.title,
                                    title,
                                    params.contentUrl,
                                    params.allowCache);

            // These fields are set on the same object that is stored in the map and passed to
            // loadString, so both see them.
            initInfo.A04 = params.creativeType;
            initInfo.A02 = params.retryCount;
            initInfo.A05 = params.prefetch;

            // The info is recorded only when AssetCacheLogger.A06 accepts the loader's context; a
            // later request with the same adUnitId replaces the entry.
            if (AssetCacheLogger.A06(AdAssetLoader.A07(cacheManager))) {
                // Save the request info to the request cache.
                Map map = AdAssetLoader.A09();
                map.put(params.adUnitId, initInfo);
            }

            return AdAssetLoader.A03(
                    AdAssetLoader.A07(cacheManager).getAppContext())
                    .loadString(initInfo) != null;

        } catch (Throwable t) {
            CrashGuard.handleThrowable(t, this);
            return null;
        }
    }

    /**
     * Repeats the guard and catch so a failure anywhere in requestAd still yields null instead of
     * an exception from the future.
     */
    @Override
    public final Object call() throws Exception {
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            return requestAd();
        } catch (Throwable t) {
            CrashGuard.handleThrowable(t, this);
            return null;
        }
    }

    // Decodes a slice of the obfuscated byte table into a string
    public static String decodeString(int offset, int length, int key) {
        // Copies the slice so the shared static table is never altered; a range past the 11 stored
        // bytes is padded with zero bytes by copyOfRange.
        byte[] data = Arrays.copyOfRange(obfuscatedBytes, offset, offset + length);
        int index = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < data.length ? 3 : 4;
                    break;
                case 3:
                    // Lowers each byte by key plus 55, wrapping within byte range; with key 102
                    // that is 157.
                    data[index] = (byte) (data[index] - key - 55);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(data);
                default:
                    break;
            }
        }
    }

    public static void initEncodedData() {
        byte[] buffer = {10, -2, 15, 8, 18, 13, -40, -53, -58, -57, -47};
        obfuscatedBytes = buffer;
    }

    static {
        initEncodedData();
    }
}

/*
 * Loads or preloads one image for an ImageRequest on an executor thread. It builds an
 * AssetRequestInfo, may record it in the shared request map, then checks availability through one
 * of two paths chosen by AdAssetLoader.A0G. That check is the returned Boolean, or null on a guard
 * or Throwable. When the request carries a valid ImageSize, a bitmap is then fetched through the
 * same chosen path and stored in the map from A0A under the request key. cacheFullImage goes
 * through the context loader, and cacheScaledImage goes through the A06 cache.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Bitmap;
import android.net.TrafficStats;

import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.AssetCacheLogger;
import com.facebook.ads.redexgen.X.AssetRequestInfo;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class ImageLoadCallable implements Callable {

    public final AdAssetLoader cacheManager;

    public final ImageRequest info;

    public static byte[] obfuscatedBytes;

    public ImageLoadCallable(AdAssetLoader cacheManager, ImageRequest info) {
        this.cacheManager = cacheManager;
        this.info = info;
    }

    private Boolean loadImage() {
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            // Tags this thread's socket traffic with a fixed value for TrafficStats; the tag is
            // not cleared afterwards.
            TrafficStats.setThreadStatsTag(0xF00D);

            final AssetRequestInfo imageInfo =
                    new AssetRequestInfo(info.key,
                                    info.creativeId,
                                    info.imageUrl,
                                    decodeString(0, 5, 32),
                                    info.placement,
                                    info.loaded);

            // Starts with the request's nominal size; the sized branch below may overwrite these
            // fields on the same object already stored in the map.
            imageInfo.A01 = info.height;
            imageInfo.A00 = info.width;

            // Recorded only when AssetCacheLogger.A06 accepts the context; an existing entry with
            // the same key is replaced.
            if (AssetCacheLogger.A06(AdAssetLoader.A07(cacheManager))) {
                // Save the request info to the request cache.
                AdAssetLoader.A09().put(info.key, imageInfo);
            }

            boolean isPreload = false;

            // When A0G is true, availability means loadBitmap without the full flag reports
            // success. Otherwise it means the A06 cache already holds a bitmap for this request.
            if (AdAssetLoader.A0G(cacheManager)) {

                isPreload = AdAssetLoader.A03(
                        AdAssetLoader.A07(cacheManager).getAppContext())
                        .loadBitmap(imageInfo, false)
                        .isSuccess();
            } else if (AdAssetLoader.A06(cacheManager).getBitmap(info) != null) {
                isPreload = true;
            }

            final ImageSize size = info.size;

            // A null or invalid size skips all caching, so the call only reports availability.
            if (size != null && size.isValid()) {
                final int width = size.getWidth();
                final int height = size.getHeight();

                // For example, a size of 300 by 250 either sets A00 to 300 and A01 to 250 before
                // the full load, or asks the A06 cache for a 300 by 250 bitmap.
                if (width > 0 && height > 0) {
                    // Both width and height are specified.
                    if (AdAssetLoader.A0G(cacheManager)) {

                        imageInfo.A00 = width;
                        imageInfo.A01 = height;

                        cacheFullImage(info.key, imageInfo);
                    } else {
                        // Decode the bitmap at the given size
                        cacheScaledImage(width, height);
                    }
                } else if (AdAssetLoader.A0G(cacheManager)) {
                    cacheFullImage(info.key, imageInfo);
                } else {
                    cacheScaledImage(info.width, info.height);
                }
            }

            // Reflects only the availability check above; the caching steps never change it.
            return isPreload;
        } catch (Throwable t) {
            CrashGuard.handleThrowable(t, this);
            return null;
        }
    }

    /**
     * Asks the A06 cache for a bitmap at the given size using the request's key and placement, and
     * stores it in the A0A map only when one is returned.
     */
    private void cacheScaledImage(int width, int height) {
        final Bitmap bmp = AdAssetLoader.A06(cacheManager)
                .getOrLoadBitmap(
                        AdAssetLoader.A07(cacheManager),
                        info.key,
                        width,
                        height,
                        info.placement);

        if (bmp != null) {
            AdAssetLoader.A0A(cacheManager).put(info.key, bmp);
        }
    }

    /**
     * Calls loadBitmap with the flag set to true and takes its value; a null value leaves the A0A
     * map unchanged.
     */
    private void cacheFullImage(String key, AssetRequestInfo imageInfo) {
        final Bitmap bmp =
                AdAssetLoader.A03(
                        AdAssetLoader.A07(cacheManager).getAppContext())
                        .loadBitmap(imageInfo, true)
                        .getValue();

        if (bmp != null) {
            AdAssetLoader.A0A(cacheManager).put(key, bmp);
        }
    }

    @Override
    public final Object call() throws Exception {
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            return loadImage();
        } catch (Throwable t) {
            CrashGuard.handleThrowable(t, this);
            return null;
        }
    }

    // Decodes a slice of the obfuscated byte table into a string
    public static String decodeString(int offset, int length, int key) {
        byte[] data = Arrays.copyOfRange(obfuscatedBytes, offset, offset + length);
        int index = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < data.length ? 3 : 4;
                    break;
                case 3:
                    // XORs each byte with key and 0x6e; for key 32 the combined mask is 0x4e.
                    data[index] = (byte) (data[index] ^ key ^ 0x6e);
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
        byte[] buffer = {39, 35, 47, 41, 43};
        obfuscatedBytes = buffer;
    }

    static {
        initEncodedData();
    }
}

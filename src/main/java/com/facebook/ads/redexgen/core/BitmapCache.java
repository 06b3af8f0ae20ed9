/*
 * Loads bitmaps for image requests. It first looks for a PNG copy in the context's cache
 * directory, named from the hash code of the request key. Failing that, it decodes from a prefixed
 * local path, an app asset, a network download or a disk cache entry. One shared instance is
 * created lazily with double-checked locking, and a synchronized map keeps requests so that later
 * lookups by URL can reuse them. Each fresh decode is recompressed and written back to the cache
 * directory unless its PNG size reaches the configured limit. Outcomes go to AssetCacheLogger and
 * to the context's error logger.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.ImageCacheEvent;
import com.facebook.ads.redexgen.X.AssetCacheLogger;
import com.facebook.ads.redexgen.X.BitmapDecoder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BitmapCache {
    public static byte[] encodedStrings;
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed object.
     */
    public static volatile BitmapCache instance;
    public static final String TAG;
    /**
     * Requests are keyed by their key string; loadBitmap adds them only for one placement, and
     * getOrLoadBitmap reads them back.
     */
    public final Map<String, ImageRequest> requests = Collections.synchronizedMap(new HashMap<>());
    public final AppContext2 context;

    static {
        // Must run first, because every decodeString call reads the table that initStrings fills.
        initStrings();
        TAG = BitmapCache.class.getSimpleName();
    }

    /**
     * Only the context from the first call is kept; contexts passed to later calls are ignored.
     */
    public static BitmapCache getInstance(AppContext2 appContext) {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache(appContext);
                }
            }
        }
        return instance;
    }

    public BitmapCache(AppContext2 appContext) {
        this.context = appContext;
    }

    @Nullable
    public final Bitmap getBitmap(ImageRequest imageRequest) {
        // Uses the request's own size and placement; loadBitmap takes height before width, and
        // this call passes them in that order.
        return loadBitmap(this.context, imageRequest, imageRequest.height, imageRequest.width, imageRequest.placement);
    }

    @Nullable
    public final Bitmap getOrLoadBitmap(AppContext appContext, String imageUrl, int width, int height, String placement) {
        ImageRequest imageRequest = this.requests.get(imageUrl);
        // A stored request is reused only when AssetCacheLogger.A06 allows it for this context and
        // one exists for the URL; otherwise a fresh request is built from the arguments.
        if (AssetCacheLogger.A06(appContext) && imageRequest != null) {
            return loadBitmap(appContext, imageRequest, height, width, placement);
        }
        // Both trailing fields get the same string from the table.
        ImageRequest imageRequest2 = new ImageRequest(imageUrl, width, height, decodeString(136, 7, 17), decodeString(136, 7, 17));
        return loadBitmap(appContext, imageRequest2, height, width, placement);
    }

    public final String getCachedFilePath(String imageUrl) {
        // The name is the URL's hashCode plus a fixed suffix, so URLs with equal hash codes share
        // one file; if no file exists, the URL itself is returned.
        File cachedImageFile = new File(this.context.getCacheDir(), imageUrl.hashCode() + decodeString(200, 4, 105));
        if (cachedImageFile.exists()) {
            return cachedImageFile.getPath();
        }
        return imageUrl;
    }

    @Nullable
    private Bitmap loadBitmap(AppContext appContext, ImageRequest imageRequest, int height, int width, String placement) {
        // Remembers the request so that a later getOrLoadBitmap call with the same URL can reuse
        // it.
        if (AssetCacheLogger.A06(appContext) && decodeString(209, 4, 124).equals(placement)) {
            this.requests.put(imageRequest.key, imageRequest);
        }
        String imageUrl = imageRequest.key;
        ImageCacheEvent loadEvent = new ImageCacheEvent(imageRequest.imageUrl, imageRequest.creativeId, decodeString(204, 5, 123), placement, imageUrl);
        // Uses the same naming as getCachedFilePath and saveBitmap, so a file written by
        // saveBitmap is found here on the next load.
        File imageFile = new File(this.context.getCacheDir(), imageUrl.hashCode() + decodeString(200, 4, 105));
        if (!imageFile.exists()) {
            // A miss is reported with false before any decoding, and a hit with true below.
            AssetCacheLogger.A04(appContext, loadEvent, false);
            // Keys with this prefix are local file paths; decodeFromFile strips the prefix before
            // opening the file.
            if (imageUrl.startsWith(decodeString(88, 7, 95))) {
                return decodeFromFile(imageUrl, width, height);
            }
            return decodeBitmap(appContext, imageRequest, placement);
        }
        AssetCacheLogger.A04(appContext, loadEvent, true);
        try {
            // A sized decode happens only for positive dimensions with resizing enabled; for
            // example, width 0 falls through to a full-size decodeFile.
            if (hasValidDimensions(width, height)) {
                return BitmapDecoder.A02(imageFile.getCanonicalPath(), width, height, this.context);
            }
            return BitmapFactory.decodeFile(imageFile.getCanonicalPath());
        } catch (IOException e) {
            logError(e);
            return null;
        }
    }

    private boolean hasValidDimensions(int width, int height) {
        // For example, 300 by 250 still returns false when ViewUtils reports resizing as disabled.
        return width > 0 && height > 0 && ViewUtils.isImageResizeEnabled(this.context);
    }

    @Nullable
    private Bitmap decodeBitmap(AppContext appContext, ImageRequest imageRequest, String placement) {
        Bitmap bitmap = null;
        String webUrl = imageRequest.key;
        int width = imageRequest.width;
        int height = imageRequest.height;
        long start = System.currentTimeMillis();
        IOException downloadError = null;
        String msg = null;
        int size = 0;
        long time = 0;
        // Keys with this nine-character prefix name an asset, and substring(9) removes the prefix
        // to get the asset path.
        if (webUrl.startsWith(decodeString(0, 9, 2))) {
            InputStream in = null;
            try {
                in = this.context.getAssets().open(webUrl.substring(9));
                if (hasValidDimensions(width, height)) {
                    bitmap = BitmapDecoder.A01(in, width, height);
                } else {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e2) {
                logError(e2);
                if (in != null) {
                    closeQuietly(in);
                }
                return null;
            } catch (OutOfMemoryError e3) {
                logError(e3);
                if (in != null) {
                    closeQuietly(in);
                }
                return null;
            } catch (Throwable th2) {
                if (in != null) {
                    closeQuietly(in);
                }
                throw th2;
            }
            if (in != null) {
                closeQuietly(in);
            }
        } else if (hasValidDimensions(width, height)) {
            try {
                bitmap = downloadBitmap(webUrl, width, height);
            } catch (IOException e4) {
                downloadError = e4;
                logError(e4);
                // If the download fails, the disk cache is tried, and the error text is still
                // passed to the logger as msg.
                bitmap = loadFromDiskCache(webUrl);
            }
        } else {
            bitmap = loadFromDiskCache(webUrl);
        }
        if (downloadError != null) {
            msg = downloadError.toString();
        }
        if (bitmap != null) {
            // saveBitmap returns 0 when nothing was written, either because the image was too
            // large or because the write failed.
            size = saveBitmap(webUrl, bitmap);
            time = System.currentTimeMillis() - start;
            // There are three outcomes: stored (with size and elapsed time), decoded but not
            // stored, and not decoded at all.
            if (size > 0) {
                AssetCacheLogger.A03(appContext, imageRequest, placement, AssetCacheLogger.A03, msg, Integer.valueOf(size), Long.valueOf(time));
            } else {
                AssetCacheLogger.A03(appContext, imageRequest, placement, AssetCacheLogger.A01, msg, null, null);
            }
        } else {
            AssetCacheLogger.A03(appContext, imageRequest, placement, AssetCacheLogger.A00, msg, null, null);
        }
        return bitmap;
    }

    @Nullable
    private Bitmap loadFromDiskCache(String imageUrl) {
        Bitmap bitmap = null;
        // Looks up the raw bytes stored under the URL; a missing entry or missing data yields
        // null.
        CacheEntry cacheEntry = CacheManager.getAdConfig(this.context).getEntry(imageUrl, new DefaultCacheCallback());
        if (cacheEntry != null) {
            byte[] cachedBitmap = cacheEntry.getData();
            if (cachedBitmap != null) {
                bitmap = BitmapFactory.decodeByteArray(cachedBitmap, 0, cachedBitmap.length);
            }
        }
        return bitmap;
    }

    @Nullable
    private Bitmap decodeFromFile(String cachedFilePath, int width, int height) {
        Bitmap bitmap;
        try {
            if (hasValidDimensions(width, height)) {
                // The prefix length is cut off to get the real file path for the sized decode.
                bitmap = BitmapDecoder.A02(cachedFilePath.substring(decodeString(88, 7, 95).length()), width, height, this.context);
            } else {
                bitmap = BitmapFactory.decodeStream(new FileInputStream(cachedFilePath.substring(decodeString(88, 7, 95).length())), null, null);
            }
            // Caches under the prefixed key, the same key loadBitmap hashes, so the next load of
            // this key finds the file.
            saveBitmap(cachedFilePath, bitmap);
        } catch (IOException e) {
            Log.e(TAG, decodeString(9, 43, 27) + cachedFilePath + decodeString(134, 2, 123), e);
            bitmap = null;
        }
        return bitmap;
    }

    @Nullable
    private Bitmap downloadBitmap(String imageUrl, int width, int height) throws IOException {
        // Any IOException from connecting or reading propagates, and decodeBitmap then falls back
        // to the disk cache.
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream input = connection.getInputStream();
        // Always a sized decode, because decodeBitmap calls this only after hasValidDimensions
        // returns true.
        Bitmap decodedBitmap = BitmapDecoder.A01(input, width, height);
        closeQuietly(input);
        return decodedBitmap;
    }

    private int saveBitmap(String imageUrl, @Nullable Bitmap bitmap) {
        // A null bitmap is logged with the fixed message and counted as nothing stored.
        if (bitmap == null) {
            logError(null);
            return 0;
        }
        File outputFile = new File(this.context.getCacheDir(), imageUrl.hashCode() + decodeString(200, 4, 105));
        ByteArrayOutputStream bufferStream = null;
        FileOutputStream outputStream = null;
        try {
            bufferStream = new ByteArrayOutputStream();
            // Android ignores the quality value for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferStream);
            // The size is measured in memory first, so no file is created for an image that
            // reaches the limit.
            int size = bufferStream.size();
            // Images at or above the configured limit are not written to disk
            if (size >= ViewUtils.getMaxCachedImageSize(this.context)) {
                return 0;
            }
            outputStream = new FileOutputStream(outputFile);
            bufferStream.writeTo(outputStream);
            outputStream.flush();
            return size;
        } catch (FileNotFoundException e) {
            Log.e(TAG, decodeString(171, 29, 95) + outputFile.getPath() + decodeString(134, 2, 123), e);
            logError(e);
            return 0;
        } catch (IOException e) {
            logError(e);
            Log.e(TAG, decodeString(52, 36, 70) + imageUrl + decodeString(134, 2, 123), e);
            return 0;
        } catch (OutOfMemoryError e) {
            logError(e);
            Log.e(TAG, decodeString(95, 39, 67), e);
            return 0;
        } finally {
            // Runs on every return, including the early oversize return; closeQuietly accepts the
            // still-null outputStream.
            closeQuietly(bufferStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Close failures are swallowed so that cleanup never replaces the caller's result or
     * exception.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Without a throwable, a fixed message is logged instead; saveBitmap relies on this for a null
     * bitmap.
     */
    private void logError(@Nullable Throwable e) {
        if (e != null) {
            this.context.getErrorLogger().logError(decodeString(204, 5, 123), LogLevel.IMAGE_CACHE_ERROR, new ErrorInfo2(e));
        } else {
            this.context.getErrorLogger().logError(decodeString(204, 5, 123), LogLevel.IMAGE_CACHE_ERROR, new ErrorInfo2(decodeString(143, 28, 100)));
        }
    }

    // Decodes a string from the shifted byte table
    public static String decodeString(int offset, int length, int shift) {
        // Copies the slice so the shared table is never changed, then subtracts shift plus 91 from
        // each byte; for example, a byte of 10 with shift 5 becomes -86. The bytes are read with
        // the platform default charset.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - shift - 91);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        // The offset and length pairs passed to decodeString index into this array, so editing it
        // shifts every later string.
        encodedStrings = new byte[]{-66, -48, -48, -62, -47, -105, -116, -116, -116, -68, -41, -33, -30, -37, -38, -106, -22, -27,
                -106, -39, -27, -26, -17, -106, -30, -27, -39, -41, -30, -106, -33, -29, -41, -35, -37, -106, -33, -28,
                -22, -27, -106, -39, -41, -39, -34, -37, -106, -98, -21, -24, -30, -77, -10, 15, 2, 3, 13, 6, -63, 21,
                16, -63, 24, 19, 10, 21, 6, -63, 3, 10, 21, 14, 2, 17, -63, 21, 16, -63, 7, 10, 13, 6, -63, -55, 22, 19,
                13, -34, 32, 35, 38, 31, -12, -23, -23, -13, 12, -1, 0, 10, 3, -66, 18, 13, -66, 21, 16, 7, 18, 3, -66,
                0, 7, 18, 11, -1, 14, -66, 18, 13, -66, 13, 19, 18, 14, 19, 18, -66, 17, 18, 16, 3, -1, 11, -1, 4, -31,
                -38, -41, -38, -37, -29, -38, 2, 32, 34, 39, 36, -33, 36, 49, 49, 46, 49, -19, -33, 1, 40, 51, 44, 32,
                47, -33, 40, 50, -33, 45, 52, 43, 43, -19, -4, 27, 30, -38, 41, 47, 46, 42, 47, 46, -38, 30, 31, 45, 46,
                35, 40, 27, 46, 35, 41, 40, -38, -30, 32, 35, 38, 31, -9, -14, 52, 50, 43, 63, 67, 55, 61, 59, 67, 70,
                56, 59};
    }
}

/*
 * Fetches remote or bundled assets into files under the cache directory and hands those files to a
 * decoder. loadBitmap and both string loaders wrap a decoder in a DecodeTask and call load. For
 * cache-only tasks, load answers from the in-memory fileMap; for all others it serializes work per
 * cache key with a semaphore and calls fetchToFile. fetchToFile reuses a complete cache file or
 * retries attemptWrite, which streams bytes into a CacheWriter, resumes where an earlier attempt
 * stopped and checks the final length. Outcomes go to the FailureCallback, and each transfer is
 * logged through the AppContext's NetworkLogger.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.BitmapFileDecoder;
import com.facebook.ads.redexgen.X.AssetRequestInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

@SuppressLint({"BadMethodUse-java.lang.String.length"})
public final class DiskCache implements ImageFetcher {
    public static final String TAG;
    public final AppContext appContext;
    public final FailureCallback listener;
    public final CacheOptions options;
    public final CacheKeyGenerator keyGenerator;
    public final int maxRetries;
    public final int cacheSize;
    public final boolean debugLogging;
    // Maps a request URL to its finished cache file. fetchToFile writes it under per-key
    // semaphores and the cache-only path reads it without one, hence the synchronized wrapper.
    public final Map<String, File> fileMap =
            Collections.synchronizedMap(new HashMap<>());
    // Plain HashMap, so every access happens inside synchronized (semaphores), together with
    // semaphoreUsers.
    public final Map<String, Semaphore> semaphores = new HashMap<>();
    // Number of loads holding each key's semaphore entry, guarded by synchronized (semaphores).
    private final Map<String, Integer> semaphoreUsers = new HashMap<>();

    public static byte[] encodedStrings;
    public static void initStrings() {
        encodedStrings = new byte[] {73, 91, 91, 77, 92, 18, 7, 7, 7, 88, 122, 120, 115, 114, 117, 124, 59, 125, 114, 119, 126, 59,
                120, 116, 118, 107, 119, 126, 111, 126, 100, 104, 46, 33, 36, 45, 104, 43, 36, 45, 41, 38, 45, 44, 114,
                104, 99, 84, 84, 73, 84, 6, 69, 74, 73, 85, 79, 72, 65, 6, 85, 73, 83, 84, 69, 67, 60, 26, 17, 1, 6, 15,
                72, 28, 7, 72, 26, 13, 9, 12, 72, 51, 17, 19, 24, 25, 30, 23, 80, 22, 25, 28, 21, 80, 30, 31, 4, 80, 19,
                31, 29, 0, 28, 21, 4, 21, 80, 92, 126, 113, 56, 107, 63, 109, 122, 126, 123, 63, 115, 122, 113, 120,
                107, 119, 63, 112, 121, 63, 120, 118, 23, 34, 34, 51, 59, 38, 34, 108, 118, 31, 62, 55, 62, 47, 50, 53,
                60, 123, 56, 58, 56, 51, 62, 123, 61, 50, 55, 62, 123, 58, 61, 47, 62, 41, 123, 62, 35, 56, 62, 62, 63,
                50, 53, 60, 123, 41, 62, 47, 41, 34, 123, 58, 47, 47, 62, 54, 43, 47, 40, 97, 123, 110, 89, 89, 68, 89,
                11, 72, 74, 72, 67, 66, 69, 76, 11, 95, 67, 78, 11, 77, 66, 71, 78, 125, 114, 119, 126, 33, 52, 52, 52,
                122, 117, 127, 105, 116, 114, 127, 68, 122, 104, 104, 126, 111, 52, 41, 11, 9, 2, 3, 4, 13, 74, 5, 12,
                74, 49, 19, 28, 85, 6, 82, 17, 30, 29, 1, 23, 82, 17, 19, 17, 26, 23, 82, 20, 27, 30, 23, 92, 56, 31,
                18, 30, 28, 1, 29, 20, 5, 20, 81, 3, 20, 2, 1, 30, 31, 2, 20, 95, 104, 74, 69, 12, 95, 11, 89, 78, 74,
                79, 11, 74, 88, 88, 78, 95, 88, 5, 102, 46, 39, 53, 102, 36, 35, 35, 40, 102, 47, 40, 50, 35, 52, 52,
                51, 54, 50, 35, 34, 104, 98, 85, 85, 72, 85, 7, 68, 75, 66, 70, 73, 78, 73, 64, 7, 65, 78, 75, 66,
        };
    }
    static {
        initStrings();
        TAG = DiskCache.class.getSimpleName();
    }

    // Debug flag, retry count and cacheSize are read once here; quality and sample size are read
    // from options on each loadBitmap call.
    public DiskCache(AppContext appContext, CacheOptions cacheOptions,
                     FailureCallback listener) {
        this.appContext = appContext;
        this.debugLogging = cacheOptions.isDebug();
        this.maxRetries = cacheOptions.getMaxRetries();
        this.listener = listener;
        this.keyGenerator = new CacheKeyGenerator();
        this.cacheSize = cacheOptions.getCacheSize();
        this.options = cacheOptions;
    }

    // Reads a bundled asset fully into memory in 1 KB chunks and wraps the bytes in a
    // ByteArrayDataSource. Try-with-resources closes the stream, and any IOException, including a
    // missing asset, becomes a CacheException.
    public static DataSource2 openAsset(final Context context,
                                        final String assetName)
            throws CacheException {
        try (final InputStream assetStream = context.getAssets().open
                    (assetName)) {
            final ByteArrayOutputStream byteArrray = new ByteArrayOutputStream();
            final byte[] copyBuffer = new byte[1024];
            while (true) {
                final int len = assetStream.read(copyBuffer, 0, copyBuffer
                        .length);
                if (len == -1) {
                    break;
                } else {
                    byteArrray.write(copyBuffer, 0, len);
                }
            }
            return new ByteArrayDataSource(byteArrray.toByteArray());
        } catch (final IOException assetNotFound) {
            throw new CacheException(decode(289,18,34), assetNotFound);
        }
    }
    // Returns the cache file, or null when the network is not allowed, the last attempt fails or
    // a decode or lock failure ends the fetch.
    @Nullable
    private File fetchToFile(final AssetRequestInfo requestInfo, final String url,
                             final String cacheKey, final int socketTimeout,
                             final DecodeTask<?> decodeTask) {
        File file = null;
        CacheWriter cacheWriter = null;
        final Context context = appContext;
        try {
            final long startTime = System.currentTimeMillis();
            // The file name is the key built by load, so the same URL and tag always map to the
            // same file.
            final File cacheDirectory = CacheDirectories.getCacheDirectory(context);
            file = new File(cacheDirectory, cacheKey);
            int lockTimeout = ViewUtils.getLockTimeout(appContext);
            LockHandle lockHandel = new LockHandle(lockTimeout);
            cacheWriter = new CacheWriter(file, lockHandel);
            // A complete file from an earlier fetch is reused: it is recorded in fileMap, the
            // writer is finished and a cache hit is reported, with no network access.
            if (cacheWriter.isComplete()) {
                if (debugLogging) {
                    final String message = decode(9,21,18) + cacheWriter.file.getName();
                }
                fileMap.put(url, file);
                cacheWriter.finish();
                listener.onCacheLookup(url, true, requestInfo);
                return file;
            }
            if (debugLogging){
                final String message = decode(81,26,121) + cacheWriter.file.getName();
            }
            // When the task forbids network access, a missing file ends the fetch with null before
            // any miss is reported.
            if (!decodeTask.isNetworkAllowed()) {
                return null;
            }
            listener.onCacheLookup(url, false, requestInfo);
            // The counter is the attempt index. With maxRetries 3, attempts 0 and 1 may fail and
            // retry, and a failure on attempt 2 is final.
            for (int retriesLeft = 0; retriesLeft < maxRetries;
                 retriesLeft++) {
                try {
                    attemptWrite(context, cacheWriter, url, socketTimeout, retriesLeft, startTime);
                    break;
                } catch (CacheException e) {
                    // Only the last failure deletes the partial file, rethrows decode and lock
                    // errors and ends any other failure with null. Earlier failures keep the bytes
                    // so the next attempt can resume.
                    final boolean willRetry = retriesLeft < maxRetries - 1;
                    if (!willRetry) {
                        deleteFile(cacheWriter);
                        if (e instanceof DecodeException) {
                            throw (DecodeException) e;
                        } else if (e instanceof FileLockException) {
                            throw (FileLockException) e;
                        }
                        return null;
                    }
                }
            }
            // The size is read before finish is called on the writer. The decoder's rewriteAsPng
            // then runs on the file before it is published in fileMap and reported with code 2112,
            // the byte count and the elapsed milliseconds.
            int size = cacheWriter.getSize();
            cacheWriter.finish();
            long finishTime = System.currentTimeMillis() - startTime;
            Decoder<?> decoder = decodeTask.getDecoder();
            decoder.rewriteAsPng(file, listener);
            fileMap.put(url, file);
            listener.onCacheResult(url, 2112, null, size,
                    finishTime, requestInfo);
            return file;
        } catch (DecodeException e) {
            listener.onCacheResult(url, 2119, e.toString(),
                    null, null, requestInfo);
            if (debugLogging) {
                Log.e(TAG, decode(191,22,34), e);
            }
            file = null;
        } catch (FileLockException e) {
            listener.onCacheResult(url, 2113, e.toString(),
                    null, null, requestInfo);
            if (debugLogging) {
                Log.e(TAG, decode(191,22,34), e);
            }
            file = null;
        }
        return file;
    }
    // One download attempt: chooses a data source, appends to the cache file from its current
    // size, commits and logs the transfer whether it succeeds or fails. The data source is closed
    // in every case.
    private void attemptWrite(Context context, CacheWriter cacheWriter,
                              String url, int socketTimeout, int attemptNumber,
                              long startTime)
            throws CacheException {
        final DataSource2 dataSource;
        // Two decoded prefixes mark bundled assets, and the rest of the URL after the prefix is
        // the asset name. Any other URL is fetched over the network with the given socket timeout.
        if (url.startsWith(decode(213,22,18))) {
            String assetName =
                    url.substring(decode(213,22,18).length());
            dataSource = openAsset(context, assetName);
        } else if (url.startsWith(decode(0,9,33))) {
            String assetName =
                    url.substring(decode(0,9,33).length());
            dataSource = openAsset(context, assetName);
        } else {
            dataSource = new UrlDataSource(url, socketTimeout);
        }
        try {
            if (debugLogging) {
                final String message = decode(66,15,97) + url + decode(128,11,95) + attemptNumber;
            }
            CacheWriter cacheWriter1 = cacheWriter;
            // Bytes left by an earlier failed attempt stay in the file, so reading starts at this
            // offset instead of zero.
            final int alreadyWritten = cacheWriter1.getSize();
            int totalLength = dataSource.length();
            // A negative length means the source cannot report its size up front.
            final boolean unknownLength = totalLength < 0;
            if (unknownLength) {
                // For unknown-length sources the writer is locked first; a failed lock is only
                // logged, and the download still goes ahead.
                boolean hasLock = commitSafely(cacheWriter);
                if (debugLogging) {
                    final String message = decode(107,21,22) + url + decode(30,16,65) + hasLock;
                }
            }
            // Example: a total of 10000 with 4000 already written seeks to 4000 and appends the
            // remaining 6000. When the file already holds at least totalLength bytes, nothing is
            // read.
            if (unknownLength || alreadyWritten < totalLength) {
                DataSource2 dataSource1 = dataSource;
                dataSource1.seekTo(alreadyWritten);
                byte[] fetchBuffer = new byte[8 * 1024];
                while (true) {
                    DataSource2 dataSource2 = dataSource;
                    int available = dataSource2.read(fetchBuffer);
                    // read returns -1 at end of data, and every other count is written as is, so
                    // short reads need no special handling.
                    if (available == -1) {
                        break;
                    }
                    cacheWriter.write(fetchBuffer, available);
                }
            }
            if (unknownLength) {
                cacheWriter.commit();
            } else {
                // A known-length download must end with exactly totalLength bytes. A shortfall or
                // excess throws DecodeException, which fetchToFile retries unless it was the last
                // attempt.
                if (cacheWriter.getSize() != totalLength) {
                    throw new DecodeException(decode(269,20,120));
                }
                cacheWriter.commit();
            }
            // Served bytes come only from network sources; asset sources log zero.
            int servedBytes = 0;
            DataSource2 dataSource3 = dataSource;
            if (dataSource3 instanceof UrlDataSource) {
                dataSource3 = dataSource;
                UrlDataSource urlDataSource = (UrlDataSource)dataSource3;
                servedBytes = urlDataSource.getServedBytes();
            }
            AppContext appContext = this.appContext;
            NetworkLogger networkLogger = appContext.getNetworkLogger();
            long requestTime = startTime;
            long responseTime = System.currentTimeMillis() - startTime;
            int fetchedBytes = cacheWriter.getSize();
            long securedBytes = 0L;
            networkLogger.logRequest(requestTime, responseTime,
                    fetchedBytes, securedBytes, servedBytes, null);
        } catch (CacheException e) {
            int servedBytes = 0;
            DataSource2 dataSource3 = dataSource;
            if (dataSource3 instanceof UrlDataSource) {
                dataSource3 = dataSource;
                UrlDataSource urlDataSource = (UrlDataSource)dataSource3;
                servedBytes = urlDataSource.getServedBytes();
            }
            AppContext appContext = this.appContext;
            NetworkLogger networkLogger = appContext.getNetworkLogger();
            long requestTime = startTime;
            long responseTime = System.currentTimeMillis() - startTime;
            final long fetchedBytes = 0L;
            final long securedBytes = 0L;
            networkLogger.logRequest(requestTime, responseTime,
                    fetchedBytes, securedBytes, servedBytes, null);
            throw e;
        } finally {
            // A close failure is only logged, so it never replaces the attempt's result or
            // exception.
            try {
                dataSource.close();
            } catch (CacheException |
                    IllegalArgumentException dataSourceClosingException) {
                if (debugLogging) {
                    Log.e(TAG, decode(46,20,47), dataSourceClosingException);
                }
            }
        }
    }
    @SuppressLint("CatchGeneralException")
    private void deleteFile(CacheWriter cacheWriter) {
        try {
            File file = cacheWriter.getFile();
            if (!file.exists()) {
                return;
            }
            cacheWriter.finish();
            boolean deleteSuccess = file.delete();
            if (debugLogging) {
                Log.i(TAG, decode(139,52,82) + deleteSuccess);
            }
        } catch (Exception ignored) {
            if (debugLogging) {
                Log.e(TAG, decode(246,23,123), ignored);
            }
        }
    }
    // Returns true only if the writer's lock was taken; a FileLockException is logged and reported
    // as false rather than thrown.
    private boolean commitSafely(CacheWriter cacheWriter) {
        boolean locked = false;
        try {
            cacheWriter.lock();
            locked = true;
        } catch (FileLockException fileLocked) {
            if (debugLogging) {
                Log.e(TAG, decode(329,19,46), fileLocked);
            }
        }
        return locked;
    }

    // Cache-only tasks consult only fileMap, so they succeed just for URLs this instance has
    // already fetched or found on disk. Other tasks build a key and fetch under a per-key
    // semaphore. Failures before decoding yield a DecodeResult of false with a null value.
    public final <T> DecodeResult<T> load(final AssetRequestInfo requestInfo, final DecodeTask<T> decodeTask) {
        File file;
        Decoder<T> decoder;
        DecodeResult<T> result;
        if (decodeTask.isCacheOnly()) {
            // fileMap is keyed by requestInfo.A09, the same value the other path passes to
            // fetchToFile as url.
            file = fileMap.get(requestInfo.A09);
            if (file != null)
            {
                listener.onCacheLookup(requestInfo.A09,
                        true, requestInfo);
                decoder = decodeTask.getDecoder();
                result = decoder.loadFromFile(file, listener);
            } else {
                listener.onCacheLookup(requestInfo.A09,
                        false, requestInfo);
                result = new DecodeResult<>(false, null);
            }
        } else {
            String url = requestInfo.A09;
            String tag = requestInfo.A04;
            CacheKeyGenerator cacheKeyGenerator = keyGenerator;
            String generatedKey = cacheKeyGenerator.buildKey(url);
            // The tag is appended to the hashed URL, so one URL with different A04 values gets
            // separate cache files and separate semaphores.
            String cacheKey = new StringBuilder().append(generatedKey).append(tag).toString();
            // one semaphore per cache key keeps concurrent loads of the same file apart
            Semaphore semaphore;
            synchronized (semaphores) {
                semaphore = semaphores.get(cacheKey);
                if (semaphore == null) {
                    semaphore = new Semaphore(1);
                    semaphores.put(cacheKey, semaphore);
                }
                Integer users = semaphoreUsers.get(cacheKey);
                // The user count rises before acquire, so a thread that finishes meanwhile cannot
                // remove the semaphore this thread is about to wait on.
                semaphoreUsers.put(cacheKey, users == null ? 1 : users + 1);
            }
            boolean acquired = false;
            try {
                try {
                    semaphore.acquire();
                    acquired = true;
                    int defaultSocketTimeout = cacheSize;
                    File fetchedFile =
                            fetchToFile(requestInfo, url, cacheKey,
                                    defaultSocketTimeout, decodeTask);
                    if (fetchedFile == null) {
                        result = new DecodeResult<>(false, null);
                    } else {
                        decoder = decodeTask.getDecoder();
                        result = decoder.loadFromFile(fetchedFile, listener);
                    }
                } finally {
                    // release runs only if acquire succeeded, so an interrupted acquire never adds
                    // a permit.
                    if (acquired) {
                        semaphore.release();
                    }
                    // The count drops even when acquire was interrupted. The last user removes
                    // both entries, so the maps do not grow with every distinct key.
                    synchronized (semaphores) {
                        int users = semaphoreUsers.get(cacheKey) - 1;
                        if (users == 0) {
                            semaphores.remove(cacheKey);
                            semaphoreUsers.remove(cacheKey);
                        } else {
                            semaphoreUsers.put(cacheKey, users);
                        }
                    }
                }
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that the interrupted acquire cleared, then reports
                // failure.
                Thread.currentThread().interrupt();
                if (debugLogging) {
                    final String message = decode(235,11,99) + url +
                                    decode(307,22,79);
                }
                result = new DecodeResult<>(false, null);
            }
        }
        return result;
    }
    @Override
    public final DecodeResult<Bitmap> loadBitmap(final AssetRequestInfo requestInfo, final boolean resize) {
        DecodeTask<Bitmap> decodeTask =
                new DecodeTask<>(new BitmapFileDecoder(requestInfo.A01,
                        requestInfo.A00, options.getQuality(),
                        options.getSampleSize(), resize));
        return load(requestInfo, decodeTask);
    }
    @Nullable
    @Override
    public final String loadString(final AssetRequestInfo requestInfo) {
        DecodeTask<String> decodeTask = new DecodeTask<>(new StringDecoder());
        DecodeResult<String> result = load(requestInfo, decodeTask);
        // Null when load fails before decoding, since those results carry a null value.
        String value = result.getValue();
        return value;
    }
    @Nullable
    @Override
    public final String loadStringIgnoringCache(final AssetRequestInfo requestInfo) {
        final DecodeTask<String> decodeTask = new DecodeTask<>(new StringDecoder());
        decodeTask.setIgnoreCache(true);
        decodeTask.setAllowCacheWrite(false);
        return load(requestInfo, decodeTask).getValue();
    }

    // unmasks a slice of encodedStrings
    public static String decode(int start, int len, int key) {
        byte[] r = Arrays.copyOfRange(encodedStrings, start, start+len);
        for (int i=0; i<r.length;i++) {
            // XOR with both key and 9; the same call masks and unmasks.
            r[i] = (byte) (r[i] ^ key ^ 9);
        }
        return new String(r);
    }
}

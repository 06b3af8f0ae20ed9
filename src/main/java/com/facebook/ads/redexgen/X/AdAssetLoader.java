/*
 * Loads an ad's image and file assets either through one process-wide disk cache (ImageFetcher,
 * built lazily by A02) or through BitmapCache, choosing by the A08 flag fixed at construction.
 * Load tasks are queued into two lists: A05 for plain tasks, and A06 for loaded images and
 * prefetch ad requests. A0P hands copies of both lists to a PrefetchBatchRunner on a thread pool,
 * then empties them. A0P also stamps the start time in A00, which A0F later turns into an
 * elapsed-time event. Static accessors such as A00, A01, A06, A07, A0A and A0G expose instance
 * fields to other classes.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.ThreadPools;
import com.facebook.ads.redexgen.core.AppContext;
import com.facebook.ads.redexgen.core.AdRequestCallable;
import com.facebook.ads.redexgen.core.AdRequestParams;
import com.facebook.ads.redexgen.core.BitmapCache;
import com.facebook.ads.redexgen.core.DebugLogger;
import com.facebook.ads.redexgen.core.DiskCache;
import com.facebook.ads.redexgen.core.EventDispatcher;
import com.facebook.ads.redexgen.core.EventSource2;
import com.facebook.ads.redexgen.core.ImageFetcher;
import com.facebook.ads.redexgen.core.ImageLoadCallable;
import com.facebook.ads.redexgen.core.ImageRequest;
import com.facebook.ads.redexgen.core.TimeUtil;
import com.facebook.ads.redexgen.core.ErrorReporter2;
import com.facebook.ads.redexgen.core.FailureCallback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdAssetLoader {
    /**
     * Shared by every loader; set once by A02 and returned on each later call.
     */
    public static ImageFetcher A09;
    public static byte[] A0A;
    public static final String A0B;
    /**
     * Request info per asset string; A04 reads it, and A09 exposes it to other classes.
     */
    public static final Map<String, AssetRequestInfo> A0C;
    /**
     * Set to the wall-clock millis when A0P starts a batch; A0F reports the time elapsed since
     * then.
     */
    public long A00;
    public EventDispatcher A01;
    /**
     * Bitmaps keyed by asset string; A0H reads it, A0O clears it, and A0A hands the map itself to
     * other classes.
     */
    public final Map<String, Bitmap> A07 = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    public final AppContext A04;
    public final Handler A02;
    public final BitmapCache A03;
    /**
     * A05 and A06 are plain lists with no lock of their own; A0P copies and then clears both.
     */
    public final List<Callable<Boolean>> A05;
    public final List<Callable<Boolean>> A06;
    /**
     * When true, A0I and A0J go through the shared disk cache; when false, they go through
     * BitmapCache.
     */
    public final boolean A08;

    static {
        // Fills the byte table before anything can call A08, which reads from it.
        A0D();
        A0B = AdAssetLoader.class.getSimpleName();
        A0C = Collections.synchronizedMap(new HashMap<String, AssetRequestInfo>());
    }

    public AdAssetLoader(AppContext appContext) {
        this.A04 = appContext;
        // Bound to the main looper, so anything posted through it (exposed by A01) runs on the UI
        // thread.
        this.A02 = new Handler(Looper.getMainLooper());
        this.A03 = BitmapCache.getInstance(appContext.getAppContext());
        this.A05 = new ArrayList<>();
        this.A06 = new ArrayList<>();
        this.A08 = ViewUtils.A1Q(appContext);
    }

    public static long A00(AdAssetLoader loader) {
        return loader.A00;
    }

    public static Handler A01(AdAssetLoader loader) {
        return loader.A02;
    }

    public static synchronized ImageFetcher A02(AppContext2 sdkContext) {
        // Built on the first call only (synchronized, so threads that come together share one
        // cache and its per-file locks); later calls get the same instance and their sdkContext
        // settings are not applied.
        if (A09 == null) {
            A09 = new DiskCache(sdkContext,
                    new CacheOptionsBuilder().A00(ViewUtils.A04(sdkContext)).A02(sdkContext.getEndpoints().A7D()).A01(-1).A03(ViewUtils.A0Z(sdkContext)).A04(ViewUtils.A1W(sdkContext)).A05(),
                    A05(sdkContext));
        }
        return A09;
    }

    public static ImageFetcher A03(AppContext2 sdkContext) {
        return A02(sdkContext);
    }

    /**
     * Returns a new object on each call, so callers that set A03, A00 or A01 on it leave the
     * stored entry unchanged. The stored entry is only copied when AssetCacheLogger.A06 allows it.
     */
    public static AssetRequestInfo A04(AppContext appContext, String str) {
        AssetRequestInfo cachedRequest = A0C.get(str);
        if (AssetCacheLogger.A06(appContext) && cachedRequest != null) {
            return new AssetRequestInfo(cachedRequest);
        }
        return new AssetRequestInfo(str);
    }

    public static FailureCallback A05(AppContext2 sdkContext) {
        return new ErrorReporter2(sdkContext);
    }

    public static BitmapCache A06(AdAssetLoader loader) {
        return loader.A03;
    }

    public static AppContext A07(AdAssetLoader loader) {
        return loader.A04;
    }

    public static Map A09() {
        return A0C;
    }

    public static Map A0A(AdAssetLoader loader) {
        return loader.A07;
    }

    // Runs all tasks and reports true only if every task returned true.
    public static AtomicBoolean A0B(ArrayList<Callable<Boolean>> tasks) {
        // Every task is submitted before any is awaited, so they run together on the
        // ThreadPools.A02 pool. An empty list gives true.
        List<Future<Boolean>> futures = new ArrayList<>(tasks.size());
        for (Callable<Boolean> task : tasks) {
            Future<Boolean> future = ThreadPools.A02().submit(task);
            futures.add(future);
        }
        AtomicBoolean result = new AtomicBoolean(true);
        try {
            for (Future<Boolean> future : futures) {
                // Once the result is false, the && skips future.get(), so later tasks still run
                // but are not waited for. For example, results true, false, true give true, then
                // false, then false without awaiting the third.
                result.set(result.get() && future.get().booleanValue());
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(A0B, A08(57, 42, 44), e);
            // An interrupt, or a task that threw, makes the whole batch false and stops waiting on
            // the remaining futures.
            result.set(false);
        }
        return result;
    }

    public static AtomicBoolean A0C(ArrayList tasks) {
        return A0B(tasks);
    }

    public static void A0E(AdAssetLoader loader, EventSource2 event) {
        loader.A0F(event);
    }

    private void A0F(EventSource2 event) {
        // With no dispatcher set through A0W, the event is dropped.
        if (this.A01 != null) {
            Map<String, String> map = new HashMap<>();
            map.put(A08(21, 12, 65), TimeUtil.elapsedString(this.A00));
            this.A01.dispatchEvent(event, map);
        }
    }

    public static boolean A0G(AdAssetLoader loader) {
        return loader.A08;
    }

    @Nullable
    public final Bitmap A0H(String str) {
        return this.A07.get(str);
    }

    @Nullable
    public final Bitmap A0I(String str, int width, int height) {
        if (this.A08) {
            AssetRequestInfo request = A04(this.A04, str);
            request.A03 = A08(186, 4, 91);
            request.A01 = height;
            request.A00 = width;
            // The true flag and the width and height set above go to the fetcher. getValue may be
            // null, which this method passes on.
            return A02(this.A04.getAppContext()).loadBitmap(request, true).getValue();
        }
        // The second path asks BitmapCache for the bitmap at the given size, loading it when it is
        // not cached.
        return this.A03.getOrLoadBitmap(this.A04, str, width, height, A08(182, 4, 41));
    }

    public final String A0J(String str) {
        if (this.A08) {
            AssetRequestInfo request = A04(this.A04, str);
            request.A03 = A08(186, 4, 91);
            String path = A02(this.A04.getAppContext()).loadStringIgnoringCache(request);
            // Falls back to the asset string itself when the fetcher yields no local path.
            return path != null ? path : str;
        }
        return this.A03.getCachedFilePath(str);
    }

    public final String A0K(String str) {
        AssetRequestInfo request = A04(this.A04, str);
        request.A03 = A08(186, 4, 91);
        // Unlike A0J, this uses the disk cache whether or not A08 is set. A0L behaves the same
        // way.
        String path = A02(this.A04.getAppContext()).loadStringIgnoringCache(request);
        return path == null ? str : path;
    }

    public final String A0L(String str) {
        AssetRequestInfo request = A04(this.A04, str);
        request.A03 = A08(186, 4, 91);
        String path = A02(this.A04.getAppContext()).loadStringIgnoringCache(request);
        return path == null ? str : path;
    }

    public final void A0M() {
        DebugLogger.logDebugDetailed(A08(149, 19, 66), A08(115, 16, 17), A08(99, 8, 112));
    }

    public final void A0N() {
        DebugLogger.logDebugDetailed(A08(41, 16, 1), A08(168, 14, 49), A08(107, 8, 21));
    }

    public final void A0O() {
        this.A07.clear();
    }

    public final void A0P(@Nullable PrefetchResultListener callback, PrefetchBatchKey trackingInfo) {
        DebugLogger.logDebugDetailed(A08(14, 7, 43), A08(131, 18, 102), A08(33, 8, 5));
        // Stamped before logging and dispatch, so the elapsed time reported by A0F covers the
        // whole batch.
        this.A00 = System.currentTimeMillis();
        AssetCacheLogger.A02(this.A04, trackingInfo, AssetCacheLogger.A07, A08(0, 14, 38), -1L);
        // The runner gets copies, so the clears below do not touch its tasks, and tasks queued
        // after this call wait for the next A0P.
        ArrayList<Callable<Boolean>> tasks = new ArrayList<>(this.A05);
        ArrayList<Callable<Boolean>> flaggedTasks = new ArrayList<>(this.A06);
        ThreadPools.A03().execute(new PrefetchBatchRunner(this, tasks, callback, trackingInfo, flaggedTasks));
        this.A05.clear();
        this.A06.clear();
    }

    public final void A0Q(ImageRequest task) {
        ImageLoadCallable callable = new ImageLoadCallable(this, task);
        // The request's loaded flag picks the list: unloaded requests go to A05, loaded ones to
        // A06.
        if (!task.loaded) {
            this.A05.add(callable);
        } else {
            this.A06.add(callable);
        }
    }

    public final void A0R(ImageRequest task) {
        // Marks the request loaded, so A0Q always puts it in A06.
        task.loaded = true;
        A0Q(task);
    }

    public final void A0S(AdRequestParams task) {
        this.A05.add(new AdRequestCallable(this, task));
    }

    public final void A0T(AdRequestParams task) {
        // A0T and A0U both mark the request as a prefetch and queue it in A06, whereas A0S and A0V
        // queue it unchanged in A05.
        task.prefetch = true;
        this.A06.add(new AdRequestCallable(this, task));
    }

    public final void A0U(AdRequestParams task) {
        task.prefetch = true;
        this.A06.add(new AdRequestCallable(this, task));
    }

    public final void A0V(AdRequestParams task) {
        this.A05.add(new AdRequestCallable(this, task));
    }

    public final void A0W(EventDispatcher reporter) {
        this.A01 = reporter;
    }

    /**
     * True when the disk cache yields a local path for the string.
     */
    public final boolean A0X(String str) {
        AssetRequestInfo request = A04(this.A04, str);
        request.A03 = A08(186, 4, 91);
        return A02(this.A04.getAppContext()).loadStringIgnoringCache(request) != null;
    }

    // Decodes a string stored in A0A by shifting each byte back.
    public static String A08(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A0A, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // The subtraction wraps within the byte range, and each byte uses the same key.
            bytes[index] = (byte) (bytes[index] - key - 46);
        }
        // Decodes with the platform's default charset.
        return new String(bytes);
    }

    public static void A0D() {
        A0A = new byte[]{-105, -75, -73, -68, -71, 116, -57, -56, -75, -58, -56, -71, -72, -126, -66, -47, -66, -68,
                -50, -51, -66, -37, -34, -48, -45, -50, -29, -40, -36, -44, -50, -36, -30, 106, 102, 108, -103, 101,
                101, -104, -103, -110, -112, -110, -105, -108, 117, -112, -104, -101, -92, -95, -108, 119, -98, -98,
                -102, -97, -46, -67, -65, -54, -50, -61, -55, -56, 122, -47, -62, -61, -58, -65, 122, -65, -46, -65,
                -67, -49, -50, -61, -56, -63, 122, -67, -69, -67, -62, -65, 122, -66, -55, -47, -56, -58, -55, -69, -66,
                -51, -120, -46, 0, 0, -48, -43, -48, -43, -45, 122, -89, 118, 122, 117, -88, -92, 123, -126, -96, -94,
                -89, -88, -83, -90, 95, -94, -82, -84, -81, -85, -92, -77, -92, -41, -11, -9, -4, -3, 2, -5, -76, 7, 8,
                -11, 6, 8, -7, -8, -62, -62, -62, -45, -47, -45, -40, -43, -77, -33, -35, -32, -36, -43, -28, -39, -33,
                -34, -72, -33, -33, -37, -94, -64, -62, -57, -56, -51, -58, 127, -59, -64, -56, -53, -60, -61, -61, -58,
                -72, -69, -4, -15, -8, 0};
    }
}

/*
 * Uploads batches of logged events from an EventBatchSource to the logging endpoint, with retries.
 * A4d schedules a normal cycle after delay A02 unless A0C already marks one as scheduled, and A4e
 * schedules one after delay A03 regardless of A0C. Both post the tick A09 on a main-thread handler
 * and first remove any pending tick. A0B performs one cycle: it checks connectivity, takes a
 * batch, attaches the retry count and default params, posts the batch, and checks the returned ids
 * with the source. Failures hand events back to the source and go through A06, which grows the
 * backoff A01 until EventLoggingSettings.A09's limit resets everything.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.AdConfig;
import com.facebook.ads.redexgen.core.CacheEntry;
import com.facebook.ads.redexgen.core.CacheManager;
import com.facebook.ads.redexgen.core.DefaultCacheCallback;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventBatchSender implements EventUploadScheduler {

    /*
     * Constants
     */
    public static final String A0E = EventUploadScheduler.class.getSimpleName();

    /**
     * Filled by A07 in the static initializer, so it is set before any constructor decodes the
     * connectivity service name.
     */
    public static byte[] A0D;

    static {
        A07();
    }

    public static void A07() {
        A0D = new byte[]{107, 76, 93, 67, -28, -11, -28, -19, -13, -14, -32, -47, -23, -36, -33, -47, -44, -128, -77,
                -98, -96, -85, -81, -92, -86, -87, 91, -78, -93, -92, -89, -96, 91, -97, -92, -82, -85, -100, -81, -98,
                -93, -92, -87, -94, 91, -96, -79, -96, -87, -81, -82, 105, 120, -99, -89, -92, -107, -88, -105, -100,
                -99, -94, -101, 84, -103, -86, -103, -94, -88, 84, 92, -54, -57, -38, -57, -57, -45, -46, -46, -55, -57,
                -40, -51, -38, -51, -40, -35, -87, -68, -68, -83, -75, -72, -68, -72, -54, -41, -37, -54, -41, -123,
                -43, -41, -44, -56, -54, -40, -40, -54, -55, -123, -43, -58, -41, -39, -50, -58, -47, -123, -57, -58,
                -39, -56, -51, -111, -123, -56, -44, -45, -39, -50, -45, -38, -50, -45, -52, -123, -39, -44, -123, -45,
                -54, -35, -39, -123, -44, -45, -54, -109, -70, -52, -39, -35, -52, -39, -121, -34, -56, -38, -121, -36,
                -43, -56, -55, -45, -52, -121, -37, -42, -121, -41, -39, -42, -54, -52, -38, -38, -121, -56, -45, -45,
                -121, -52, -35, -52, -43, -37, -38, -109, -121, -37, -39, -32, -48, -43, -50, -121, -56, -50, -56, -48,
                -43, -107, -83, -59, -61, -54, -54, -61, -56, -63, 122, -66, -61, -51, -54, -69, -50, -67, -62, 122,
                -66, -49, -65, 122, -50, -55, 122, -58, -69, -67, -59, 122, -55, -64, 122, -67, -55, -56, -56, -65, -67,
                -50, -61, -48, -61, -50, -45, -120, -69, -51, -38, -34, -51, -38, -120, -38, -51, -36, -35, -38, -42,
                -51, -52, -120, -55, -120, -42, -41, -42, -107, -37, -35, -53, -53, -51, -37, -37, -50, -35, -44, -120,
                -37, -36, -55, -36, -35, -37, -120, -53, -41, -52, -51, -120, -41, -50, -120, -80, -62, -49, -45, -62,
                -49, 125, -49, -62, -48, -51, -52, -53, -48, -62, 125, -58, -48, 125, -62, -54, -51, -47, -42, -117};
    }

    /*
     * Data members
     */
    public final ConnectivityManager A04;
    public final AppContext2 A06;
    public final AdConfig A08;
    public final EventBatchSource A07;
    public final Handler A05;
    /**
     * One core and one maximum thread with an unbounded queue, so jobs run one at a time in the
     * order they are submitted.
     */
    public final ThreadPoolExecutor A0B;
    /**
     * Delay for normal scheduling (A4d and the no-network path). It is read once at construction,
     * like A03.
     */
    public final long A02;
    /**
     * Delay used by A4e.
     */
    public final long A03;

    /**
     * A0A is the upload job and A09 is the tick posted on the handler. Both are built with this
     * sender.
     */
    public final Runnable A0A = new EventUploadJob(this);
    public final Runnable A09 = new EventUploadTick(this);

    /**
     * Scheduled flag. It is volatile so a write made through A0A(sender, ...) on one thread is
     * seen by A4d on another.
     */
    public volatile boolean A0C;

    /**
     * Retry count. It is raised only through A00(EventBatchSender), and A05 and the retry-limit branch of A06
     * reset it to zero.
     */
    public int A00;
    /**
     * Backoff value. A05 sets it to 0, the first retry sets it to EventLoggingSettings.A0H's
     * value, and each later retry doubles it. It is read through the static A01 accessor.
     */
    public long A01;

    public EventBatchSender(
            AppContext2 appContext,
            EventBatchSource eventSource) {
        this.A07 = eventSource;
        this.A06 = appContext;

        this.A0B = new ThreadPoolExecutor(
                1 /* corePoolSize */,
                1 /* maximumPoolSize */,
                0 /* keepAliveTime */,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        this.A04 =
                (ConnectivityManager) appContext.getSystemService(
                        A03(75, 12, 89));

        this.A08 = CacheManager.getAdConfig(appContext);
        // Bound to the main looper, so A09 ticks run on the main thread whichever thread schedules
        // them.
        this.A05 = new Handler(Looper.getMainLooper());
        this.A03 = EventLoggingSettings.A0J(appContext);
        this.A02 = EventLoggingSettings.A0I(appContext);
    }

    // Increments the retry count and returns the new value.
    public static int A00(EventBatchSender sender) {
        return ++sender.A00;
    }

    public static long A01(EventBatchSender sender) {
        return sender.A01;
    }

    public static Runnable A02(EventBatchSender sender) {
        return sender.A0A;
    }

    public static ThreadPoolExecutor A04(EventBatchSender sender) {
        return sender.A0B;
    }

    public static boolean A0A(EventBatchSender sender, boolean scheduled) {
        sender.A0C = scheduled;
        return scheduled;
    }

    @Override
    public final void A4d() {
        // A second call while a cycle is already scheduled does nothing.
        if (A0C) {
            return;
        }

        A0C = true;
        // The pending tick is removed before posting, so at most one tick waits on the handler.
        A05.removeCallbacks(A09);
        A08(A02);
    }

    @Override
    public final void A4e() {
        // Unlike A4d, this ignores A0C, so a retry replaces any normal tick already pending.
        A0C = true;
        A05.removeCallbacks(A09);
        A08(A03);
    }

    private void A05() {
        A00 = 0;
        A01 = 0;
        // A07.A8T() is called only when no job is waiting in the executor's queue.
        if (A0B.getQueue().size() == 0) {
            A07.A8T();
        }
    }

    private void A08(long delay) {
        A05.postDelayed(A09, delay);
    }

    /**
     * Retry step. When the retry count has reached the EventLoggingSettings.A09 limit, the counters are reset and
     * normal scheduling resumes instead of another retry.
     */
    private void A06() {
        // For example, with a limit of 3, once the count has reached 3 the counters go back to 0
        // and a normal A4d schedule is requested instead of a fourth retry.
        if (A00 >= EventLoggingSettings.A09(A06)) {
            A05();
            A4d();
            return;
        }

        // The first retry takes the base value from EventLoggingSettings.A0H and each later retry doubles it. For
        // example, 1000 becomes 2000 and then 4000. The retry cap keeps the doubling from reaching
        // long overflow.
        if (A00 == 1) {
            A01 = EventLoggingSettings.A0H(A06);
        } else {
            A01 *= 2;
        }

        A4e();
    }

    private void A09(JSONObject batch) throws JSONException {
        // Each default param is copied into the object. A name equal to a key already present,
        // such as the retry count's, replaces it.
        Iterator iterator = A06.getEnvironmentInfo().getDefaultParams().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry extra = (Map.Entry) iterator.next();
            batch.put((String) extra.getKey(), extra.getValue());
        }
    }

    public final void A0B() {

        try {
            final NetworkInfo networkInfo =
                    A04.getActiveNetworkInfo();

            // With no active or connecting network, the cycle is rescheduled after the normal
            // delay without touching the retry count.
            if (networkInfo == null ||
                    !networkInfo.isConnectedOrConnecting()) {
                if (BuildConfigApi.isDebug()) {
                    Log.e(A0E, A03(203, 46, 79));
                }

                A08(A02);
                return;
            }

            BuildConfigApi.isDebug();

            final JSONObject pendingBatch = A07.A46();

            // A null batch means there is nothing to send, so the counters reset and no retry is
            // scheduled.
            if (pendingBatch == null) {
                BuildConfigApi.isDebug();

                A05();
                return;
            }

            if (BuildConfigApi.isDebug() && pendingBatch.has(A03(4, 6, 116))) {
                final JSONArray events = pendingBatch.getJSONArray(
                        A03(4, 6, 116));
                for (int i = 0; i < events.length(); i++) {
                    final String event = A03(52, 19, 41) + i + A03(1, 3, 24) +
                            events.get(i);
                }
            }

            final JSONObject extraParams = new JSONObject();
            // The current retry count is sent as a string inside the nested extras object.
            extraParams.put(A03(87, 7, 61), String.valueOf(A00));

            A09(extraParams);

            pendingBatch.put(A03(71, 4, 91), extraParams);

            final DefaultCacheCallback params = new DefaultCacheCallback();

            // The whole batch, extras included, is serialized into one form field of the POST.
            params.put(A03(10, 7, 101), pendingBatch.toString());

            final CacheEntry result = this.A08.post(
                    this.A06.getEndpoints().getLoggingUrl(),
                    params.build());

            final String responseBody =
                    result != null ? result.getBody() : null;

            // A null result or an empty body both count as failure.
            if (TextUtils.isEmpty(responseBody) || result == null) {
                if (BuildConfigApi.isDebug()) {
                    Log.e(A0E, A03(297, 25, 82));
                }

                // Events are handed back to the event source here only when ViewUtils.A13 allows it.
                if (ViewUtils.A13(A06) &&
                        pendingBatch.has(A03(4, 6, 116))) {
                    A07.A8w(
                            pendingBatch.getJSONArray(A03(4, 6, 116)));
                }

                A06();
                return;
            }

            // Any status other than 200 is treated as failure.
            if (result.getStatusCode() != 200) {
                if (BuildConfigApi.isDebug()) {
                    final String message =
                            A03(249, 48, 93) +
                            result.getStatusCode() +
                            A03(0, 1, 50);
                    Log.e(A0E, message);
                }

                // A 413 response with ViewUtils.A19 set goes to A07.AAJ and ends the cycle without a
                // retry.
                if ((result.getStatusCode() ==
                     HttpURLConnection.HTTP_ENTITY_TOO_LARGE) &&
                     ViewUtils.A19(A06)) {
                    A07.AAJ();
                    A05();
                    return;
                }

                // The batch's events are passed back to A07.A8w before A06 schedules the retry.
                if (pendingBatch.has(A03(4, 6, 116))) {
                    A07.A8w(
                            pendingBatch.getJSONArray(A03(4, 6, 116)));
                }

                A06();
                return;
            }

            // A 200 body must be a JSON array of event ids. Any other body throws JSONException,
            // and the catch block then sends the cycle to A06.
            final JSONArray eventIds = new JSONArray(responseBody);

            // When A8y accepts the ids, A7M decides between scheduling another cycle through A06
            // and resetting the counters. When A8y rejects them, the cycle retries.
            if (A07.A8y(eventIds)) {
                if (A07.A7M()) {
                    if (BuildConfigApi.isDebug()) {
                        Log.i(A0E, A03(94, 55, 90));
                    }

                    A06();
                    return;
                }

                A05();
                return;
            }

            if (BuildConfigApi.isDebug()) {
                Log.w(A0E, A03(149, 54, 92));
            }

            A06();

        } catch (Exception e) {
            // Any exception in the cycle, including a parse or network failure, leads to a retry
            // step.
            if (BuildConfigApi.isDebug()) {
                Log.e(A0E, A03(17, 35, 48), e);
            }

            A06();
        }
    }

    // Decodes a slice of the string table.
    public static String A03(int offset, int length, int key) {
        final byte[] bytes = Arrays.copyOfRange(A0D, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is lowered by key + 11, and the cast wraps the result back into byte
            // range.
            bytes[i] = (byte) (bytes[i] - key - 11);
        }
        return new String(bytes);
    }
}

/*
 * Records SDK events into local storage and sets up their upload. One process-wide instance comes
 * from A01(AppContext2). Its constructor picks a storage back end, builds an EventBatchSender over
 * a matching event source, queues a StartupUploadRunnable on the INIT pool and tells the init API,
 * at most once per process. Each logging method stamps an event with the ad state's start time and
 * session id, a priority, a LoggedEventType and sometimes a tracked-source flag. It then hands the
 * event to A05, which drops invalid events with an error log and stores the rest. ABB instead
 * sends its string through a UrlPingTask.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ThreadPools;
import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.AdTrackingHelper;
import com.facebook.ads.redexgen.core.EventSource2;
import com.facebook.ads.redexgen.core.EventStore;
import com.facebook.ads.redexgen.core.Storage;
import com.facebook.ads.redexgen.core.StorageFactory;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import java.util.Arrays;
import java.util.Map;

/**
 * Entry point for recording events. Each public method builds a LoggedEvent request and passes it to A05,
 * which checks it before storing.
 */
public final class SdkEventLogger implements AdConfig3 {

    /**
     * Log tag used when A05 rejects an event, taken from the class's simple name.
     */
    public static final String A05 = SdkEventLogger.class.getSimpleName();

    /**
     * Process-wide instance created lazily by A01(AppContext2).
     */
    @SuppressLint("StaticFieldLeak")
    @Nullable
    public static AdConfig3 A03;

    /**
     * Shared byte table that A02 slices by offset and length; the static block fills it before any
     * method can decode from it.
     */
    public static byte[] A04;

    static {
        A03();
    }

    /**
     * Each call assigns a fresh array to A04; the static block calls it once when the class loads.
     */
    public static void A03() {
        A04 = new byte[]{-99, -30, -13, -30, -21, -15, -85, -59, -8, -8, -23, -15, -12, -8, -19, -14, -21, -92, -8, -13,
                -92, -16, -13, -21, -92, -27, -14, -92, -19, -14, -6, -27, -16, -19, -24, -92};
    }

    /*
     * Data members
     */
    public final Storage A01;
    /**
     * Uploader built over the same event source the storage writes through; other classes reach it
     * through the static A00 accessor.
     */
    public final EventUploadScheduler A02;
    /**
     * Context used to create storage, to read the ad state's start time and session id for each
     * event, and in each event's final A07 build step.
     */
    public final AppContext2 A00;

    // A flag for whether the SDK was initialized during this app's life-cycle.
    public static volatile boolean A06 = false;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AdConfig3 A01(
            AppContext2 appContext) {
        // Only the first caller's context is used; later calls return the existing instance
        // whatever context they pass.
        if (A03 == null) {
            A03 = new SdkEventLogger(appContext);
        }

        return A03;
    }

    /**
     * Static accessor that gives other classes a logger's uploader field.
     */
    public static EventUploadScheduler A00(SdkEventLogger logger) {
        return logger.A02;
    }

    public SdkEventLogger(AppContext2 context) {
        this.A00 = context;
        // Event source for the sender. Which factory builds it depends on the settings check, and
        // it is not kept as a field.
        final EventBatchSource eventSource;
        // EventLoggingSettings.A0R selects how HN and the event source are built. In both branches the transmitter
        // reads from the same source that A01 writes through.
        if (EventLoggingSettings.A0R(context)) {
            // In this branch the storage is created first and the event source is derived from it.
            this.A01 = StorageFactory.createStorage(context);
            eventSource = EventSourceFactory.A01(
                    context, A01);
        } else {
            // In this branch one event database serves as the source and, assigned last, as the
            // storage field too.
            final EventStore eventDatabase =
                    StorageFactory.createEventDatabase(context);
            eventSource = EventSourceFactory.A00(context,
                    eventDatabase);
            this.A01 = eventDatabase;

        }

        // Instantiate our transmitter, which will guide the logging of events.
        this.A02 = new EventBatchSender(context, eventSource);
        // Submitted to the shared executor so the constructor returns without waiting for that
        // work.
        ThreadPools.INIT.execute(new StartupUploadRunnable(this));

        // Runs on every construction, but after the first successful call the static flag turns
        // A04 into an immediate return.
        A04(context);
    }

    /**
     * Synchronized together with the static flag so onAdEventManagerCreated runs at most once per
     * process, however many instances are built.
     */
    public static synchronized void A04(AppContext2 context) {
        // Checked under the class lock, so a concurrent caller waits for the first one to finish
        // and then returns here.
        if (A06) {
            return;
        }
        // Runs while the class lock is held, so any other A04 caller blocks until this call
        // returns.
        DynamicLoaderFactory.makeLoader(context).getInitApi()
                .onAdEventManagerCreated(context);
        // Set only after onAdEventManagerCreated returns. If that call throws, the flag stays
        // false and a later construction tries again.
        A06 = true;
    }

    /**
     * Events that fail A0A are logged and dropped. Valid ones are handed to A01.ADI, with an EventStoredCallback
     * callback bound to this instance and the event.
     */
    private void A05(final LoggedEvent event) {
        // Validity is decided by the event's own A0A. The error message puts the event's A06 value
        // between two fragments decoded from the table.
        if (!event.A0A()) {
            Log.e(
                    A05,
                    A02(7, 29, 57) +
                            event.A06() +
                            A02(0, 7, 50));
            // Rejected events never reach storage, so no callback is created for them.
            return;
        }
        // The storage the constructor chose receives the event, together with a new
        // EventStoredCallback that holds this logger and the event, one for each accepted event.
        A01.logEvent(event, new EventStoredCallback(this, event));
    }

    /**
     * Unlike most methods here, this one does not check for an empty event name.
     */
    @Override
    public final void A7Z(String eventName, Map<String, String> params) {
        // Builder steps shared by the typed methods: name, then the ad state's start time and
        // session id read at call time, params, priority and type. A07 comes last, with the
        // context, and yields the event.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A03)
                .A07(A00);

        A05(postRequest);
    }

    /**
     * Like A7Z, this one does not check for an empty event name.
     */
    @Override
    public final void A7c(String eventName, Map<String, String> params) {
        // Differs from A7Z only in its type, LoggedEventType.A05; both use the regular priority
        // A03.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A05)
                .A07(A00);

        A05(postRequest);
    }

    /**
     * An empty event name is ignored without logging. The same rule applies to every method that
     * opens with this check.
     */
    @Override
    public final void A7d(String eventName, Map<String, String> params) {
        // A null name counts as empty too, since TextUtils.isEmpty accepts null, so null names are
        // ignored here as well.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Adds the A06 step: the flag is the result of AdTrackingHelper.hasTrackedSource for this
        // name and EventSource2.A0H. Methods without this step never call A06.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A06)
                .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A0H))
                .A07(A00);

        A05(postRequest);
    }

    @Override
    public final void A7e(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Same shape as A7d, but with type A07 and EventSource2.A05 for the tracked-source flag.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A07)
                .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A05))
                .A07(A00);

        A05(postRequest);
    }

    @Override
    public final void A7f(String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Has no tracked-source step, so A06 is never called for type A0A.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A0A)
                .A07(A00);

        A05(postRequest);
    }

    @Override
    public final void A7i(String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Regular priority and type A0B, with no tracked-source flag.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A0B)
                .A07(A00);

        A05(postRequest);
    }

    /**
     * Besides its higher priority A04, it sets type A0C and a tracked-source flag checked against
     * EventSource2.A0S.
     */
    @Override
    public final void logImpression(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Uses EventPriority.A04 where most methods here use EventPriority.A03.
        final LoggedEvent pageViewRequest =
                new LoggedEventBuilder()
                        .A04(eventName)
                        .A00(A00.getAdState().getStartTime())
                        .A03(A00.getAdState().getSessionId())
                        .A05(params)
                        .A01(EventPriority.A04)
                        .A02(LoggedEventType.A0C)
                        .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A0S))
                        .A07(A00);

        A05(pageViewRequest);
    }

    @Override
    public final void A7l(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Uses the higher priority A04 with type A0D, but no tracked-source flag.
        final LoggedEvent adPlaybackRequest =
                new LoggedEventBuilder()
                        .A04(eventName)
                        .A00(A00.getAdState().getStartTime())
                        .A03(A00.getAdState().getSessionId())
                        .A05(params)
                        .A01(EventPriority.A04)
                        .A02(LoggedEventType.A0D)
                        .A07(A00);

        A05(adPlaybackRequest);
    }

    @Override
    public final void A7m(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Uses the higher priority A04 and type A0G, with the tracked-source flag checked against
        // EventSource2.A0U.
        final LoggedEvent videoProgressRequest =
                new LoggedEventBuilder()
                        .A04(eventName)
                        .A00(A00.getAdState().getStartTime())
                        .A03(A00.getAdState().getSessionId())
                        .A05(params)
                        .A01(EventPriority.A04)
                        .A02(LoggedEventType.A0G)
                        .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A0U))
                        .A07(A00);

        A05(videoProgressRequest);
    }

    @Override
    public final void A7o(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Keeps the regular priority A03 even though it sets a tracked-source flag, here against
        // EventSource2.A0V.
        final LoggedEvent videoCompleteRequest =
                new LoggedEventBuilder()
                        .A04(eventName)
                        .A00(A00.getAdState().getStartTime())
                        .A03(A00.getAdState().getSessionId())
                        .A05(params)
                        .A01(EventPriority.A03)
                        .A02(LoggedEventType.A0F)
                        .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A0V))
                        .A07(A00);

        A05(videoCompleteRequest);
    }

    /**
     * The request type is resolved by name through LoggedEventType.A00, and the caller chooses the method. No
     * empty-name check is done.
     */
    @Override
    public final void openExternalLink(
            String eventName,
            Map<String, String> params,
            String requestTypeName,
            EventPriority requestMethod) {
        // Every field except type and priority is filled exactly as in the fixed-type methods, so
        // this is their general form. No tracked-source flag is set.
        final LoggedEvent request =
                new LoggedEventBuilder()
                        .A04(eventName)
                        .A00(A00.getAdState().getStartTime())
                        .A03(A00.getAdState().getSessionId())
                        .A05(params)
                        .A01(requestMethod)
                        .A02(LoggedEventType.A00(requestTypeName))
                        .A07(A00);

        A05(request);
    }

    @Override
    public final void A7r(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Regular priority with type A0H and no tracked-source step.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A0H)
                .A07(A00);

        A05(postRequest);
    }

    /**
     * The URL itself is used as the event name, and no parameters are attached.
     */
    @Override
    public final void onContentAccessed(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // No params step is called, so nothing from the caller goes into params. The
        // tracked-source flag is checked with the URL against EventSource2.A0X.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(url)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A0J)
                .A06(AdTrackingHelper.hasTrackedSource(url, EventSource2.A0X))
                .A07(A00);

        A05(postRequest);
    }

    @Override
    public final void A7x(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Regular priority with type A0E and no tracked-source step.
        final LoggedEvent postRequest = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A0E)
                .A07(A00);

        A05(postRequest);
    }

    @Override
    public final void A7y(String eventName,
                          Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Uses the higher priority A04 and type A0K, with the tracked-source flag checked against
        // EventSource2.A0b.
        final LoggedEvent sessionRequest =
                new LoggedEventBuilder()
                        .A04(eventName)
                        .A00(A00.getAdState().getStartTime())
                        .A03(A00.getAdState().getSessionId())
                        .A05(params)
                        .A01(EventPriority.A04)
                        .A02(LoggedEventType.A0K)
                        .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A0b))
                        .A07(A00);

        A05(sessionRequest);
    }

    @Override
    public final void A7z(String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Regular priority, type A0O, and a tracked-source flag checked against EventSource2.A0d.
        final LoggedEvent request = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A0O)
                .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A0d))
                .A07(A00);

        A05(request);
    }

    @Override
    public final void A80(String eventName, Map<String, String> params) {

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Regular priority, type A0N, and a tracked-source flag checked against EventSource2.A0e.
        final LoggedEvent request = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(LoggedEventType.A0N)
                .A06(AdTrackingHelper.hasTrackedSource(eventName, EventSource2.A0e))
                .A07(A00);

        A05(request);
    }

    /**
     * Skips the empty-name check, unlike its neighbours.
     */
    @Override
    public final void A81(String eventName,
                          Map<String, String> params) {
        // So an empty or null name goes on to A05, whose A0A check alone decides whether the event
        // is stored.
        final LoggedEvent request =
                new LoggedEventBuilder()
                        .A04(eventName)
                        .A00(A00.getAdState().getStartTime())
                        .A03(A00.getAdState().getSessionId())
                        .A05(params)
                        .A01(EventPriority.A04)
                        .A02(LoggedEventType.A0P)
                        .A07(A00);

        A05(request);
    }

    @Override
    public final void A83(String eventName, Map<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Uses the higher priority A04 with type A0Q and no tracked-source step.
        final LoggedEvent request = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A04)
                .A02(LoggedEventType.A0Q)
                .A07(A00);

        A05(request);
    }

    /**
     * Runs the log through a new UrlPingTask instance on every call, outside the A05 validation path.
     */
    @Override
    public final void ABB(String eventLog) {
        // The string is the task's single argument. No builder, priority, validation or storage is
        // involved, and an empty or null log is not filtered here.
        new UrlPingTask(A00).execute(new String[]{eventLog});
    }

    /**
     * The kinds callers name readably without a short member above that matches them by role
     * (AdConfig3): each is recorded like its neighbours, with its own type and the regular
     * priority; an empty name is ignored.
     */
    private void logOfType(String eventName, Map<String, String> params, LoggedEventType type) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Same chain as the fixed-type methods but with no tracked-source step, so these kinds
        // never call A06.
        final LoggedEvent request = new LoggedEventBuilder()
                .A04(eventName)
                .A00(A00.getAdState().getStartTime())
                .A03(A00.getAdState().getSessionId())
                .A05(params)
                .A01(EventPriority.A03)
                .A02(type)
                .A07(A00);

        A05(request);
    }

    @Override
    public final void logEvent(String eventName, Map<String, String> params) {
        // Forwarded unchanged. The type is the only thing each of these wrappers adds.
        logOfType(eventName, params, LoggedEventType.CLIENT_EVENT);
    }

    @Override
    public final void logAdShown(String eventName, Map<String, String> params) {
        logOfType(eventName, params, LoggedEventType.AD_SHOWN);
    }

    @Override
    public final void logAdEvent(String eventName, Map<String, String> params) {
        logOfType(eventName, params, LoggedEventType.AD_EVENT);
    }

    @Override
    public final void logUserAction(String eventName, Map<String, String> params) {
        logOfType(eventName, params, LoggedEventType.USER_ACTION);
    }

    @Override
    public final void reportErrorMessage(String eventName, Map<String, String> params) {
        logOfType(eventName, params, LoggedEventType.ERROR_MESSAGE);
    }

    @Override
    public final void logAppLinkOpened(String eventName, Map<String, String> params) {
        logOfType(eventName, params, LoggedEventType.APP_LINK_OPENED);
    }

    @Override
    public final void logLinkOpened(String eventName, Map<String, String> params) {
        logOfType(eventName, params, LoggedEventType.LINK_OPENED);
    }

    // Decodes a slice of the string table.
    public static String A02(int offset, int length, int key) {
        // Each byte is lowered by key + 75 and narrowed back to a byte, so values wrap. The offset
        // and length must fit within A04.
        final byte[] bytes = Arrays.copyOfRange(A04, offset, offset + length);
        // Worked example with key 57, so 132 is subtracted: a stored 10 gives -122, which fits a
        // byte, while a stored -100 gives -232, which wraps to 24.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 75);
        }
        // The String(byte[]) constructor decodes the bytes with the platform default charset.
        return new String(bytes);
    }
}

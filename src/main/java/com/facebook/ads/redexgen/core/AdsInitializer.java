/*
 * Runs the ad SDK's one-time startup and tells the caller's listener how it went. The public entry
 * points lead either to startInitialization, which picks under the class lock whether this call
 * begins setup based on the mode, or straight to performInitialization. Once the initInProgress
 * flag is set, later calls to performInitialization skip its setup body. Completion work then runs
 * on the INIT pool, and listener callbacks go through MainThreadRunner. The static block fills the
 * XOR string table before any decode call.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;
import com.facebook.ads.redexgen.X.SignalClientManager;
import com.facebook.ads.redexgen.X.SdkEventLogger;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdsInitializer {
    /**
     * Set only by modes 1 and 2 in startInitialization; a mode-3 start leaves it false, so
     * isInitialized still reports false after an implicit start.
     */
    public static boolean initialized = false;
    /**
     * Marks that a mode-3 start has been claimed, so later mode-3 calls become no-ops while
     * initialized stays false.
     */
    public static boolean initStarted = false;
    public static byte[] encodedStrings;
    public static final AtomicBoolean initCompleted = new AtomicBoolean();
    public static final AtomicBoolean initInProgress = new AtomicBoolean();
    /**
     * Guards installCrashHandler so the default handler is replaced only once, even if several
     * threads race.
     */
    public static final AtomicBoolean crashHandlerInstalled = new AtomicBoolean();

    static {
        // Must run before any decode call; every log tag and message in this class is read from
        // this table.
        initStrings();
    }

    public static ErrorCallback createSettingsProvider() {
        return new DefaultErrorCallback();
    }
    public static ReportHelper createReportHelper(AppContext2 appContext) {
        return new ErrorLogger2(appContext);
    }
    public static AtomicBoolean getInitCompleted() {
        return initCompleted;
    }

    public static void dispatchInitResult(final AudienceNetworkAds.InitListener initListener, final AudienceNetworkAds.InitResult initResult) {
        // The listener is not called on the caller's thread; MainThreadRunner.post receives it and
        // the result inside an InitCallbackTask.
        MainThreadRunner.post(new InitCallbackTask(initListener, initResult));
    }

    public static void notifyInitResult(AudienceNetworkAds.InitListener initListener, AudienceNetworkAds.InitResult initResult) {
        dispatchInitResult(initListener, initResult);
    }

    @SuppressLint({"CatchGeneralException"})
    public static void installCrashHandler(AppContext2 appContext) {
        // The enabled check comes first, so while crash handling is disabled the flag stays false
        // and a later call can still install the handler.
        if (CrashSettings.isCrashHandlerEnabled(appContext) && !crashHandlerInstalled.getAndSet(true)) {
            try {
                // The previous default handler is passed into CrashReportHandler, so the handler
                // installed before it is not dropped.
                Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(previousHandler, appContext, new CrashReportFilter()));
            } catch (Exception e) {
                // The flag was already set to true, so a failed install is logged here and never
                // retried.
                appContext.getErrorLogger().logError(decode(17, 7, 40), LogLevel.CRASH_HANDLER_ERROR, new ErrorInfo2(e));
            }
        }
    }

    public static void initialize(AppContext2 appContext) {
        // Mode 3 is the implicit path: the first such call logs an implicit-init error inside
        // performInitialization.
        initializeWithLogging(appContext, null, null, 3);
    }

    public static void ensureInitialized(AppContext2 appContext) {
        initializeWithLogging(appContext, null, null, 3);
    }

    public static void startEarlyInitialization(AppContext2 appContext) {
        // Calls performInitialization directly with mode 0, which skips the implicit-init log and
        // leaves initialized and initStarted untouched.
        if (ViewUtils.isEarlyInitEnabled(appContext)) {
            performInitialization(appContext, 0);
            scheduleBackgroundInit(appContext);
        }
    }

    public static void initializeIfAutoInitEnabled(AppContext2 appContext) {
        if (ViewUtils.isAutoInitEnabled(appContext)) {
            startInitialization(appContext, null, null, 3);
        }
    }

    public static void scheduleBackgroundInit(AppContext2 appContext) {
        ThreadPools.BACKGROUND.execute(new BackgroundInitTask(appContext));
    }

    public static void initializeServices(AppContext2 appContext) {
        ServiceFactory serviceFactory = new ServiceFactory(appContext);
        ServiceInitializer.initialize(appContext, serviceFactory, new ReportCallbackFactory(), BuildConfigApi.isDebug());
        SdkEventLogger.A01(appContext);
        SignalClientManager.A04(appContext, null);
    }

    public static void setUpServices(AppContext2 appContext) {
        initializeServices(appContext);
    }

    // Runs the shared setup only once; later calls return right after the analytics hook.
    public static void performInitialization(AppContext2 appContext, int i) {
        // Runs before the guard, so the analytics holder is initialised on every call, including
        // repeats.
        AnalyticsHolder.init(appContext);
        if (initInProgress.getAndSet(true)) {
            return;
        }
        if (AdInternalSettings.isDebugBuild() || AdInternalSettings.isDebuggerOn()) {
            DebugLogger.enable();
        }
        installCrashHandler(appContext);
        DebugLogger2.configure(ViewUtils.getLoggerSetting(appContext), BuildConfigApi.isDebug(), createSettingsProvider(), createReportHelper(appContext));
        ErrorReporter3.start(ViewUtils.getReporterSetting(appContext));
        CacheManager.setParamsProvider(new RequestParamsProvider(appContext));
        // Only mode 3 reaches here to log; modes 0, 1 and 2 stay silent.
        if (i == 3) {
            Log.e(decode(0, 17, 95), decode(27, 89, 69));
            appContext.getErrorLogger().logError(decode(24, 3, 48), LogLevel.IMPLICIT_INIT_ERROR, new ErrorInfo2(decode(116, 24, 121)));
        }
        ActivityLifecycleTracker.init(appContext);
        ThreadPools.initialize(appContext);
        AnalyticsLogger2.startSyncOnce(appContext);
        ConfigManager.load(appContext);
    }

    public static void initializeWithLogging(AppContext2 appContext, @Nullable MultithreadedBundleWrapper multithreadedBundleWrapper, @Nullable AudienceNetworkAds.InitListener initListener, int i) {
        DebugLogger.logDebugDetailed(decode(140, 10, 49), decode(150, 26, 14), decode(214, 8, 33));
        // Prepares the cache before startInitialization, which later installs the
        // RequestParamsProvider on CacheManager.
        CacheManager.prepare();
        startInitialization(appContext, multithreadedBundleWrapper, initListener, i);
    }

    @SuppressLint({"CatchGeneralException"})
    public static void startInitialization(AppContext2 appContext, @Nullable MultithreadedBundleWrapper multithreadedBundleWrapper, @Nullable AudienceNetworkAds.InitListener initListener, int i) {
        AnalyticsHolder.init(appContext);
        boolean needsInit = false;
        // Trace: the first mode-3 call claims initStarted only; a later mode-1 call then finds
        // initialized false and still sets needsInit. performInitialization skips its body through
        // initInProgress, but a new InitCompletionTask is still queued for that listener. Any mode
        // other than 1, 2 or 3 never sets needsInit.
        synchronized (AdsInitializer.class) {
            if (!initialized) {
                switch (i) {
                    case 1:
                    case 2:
                        initialized = true;
                        needsInit = true;
                        break;
                    case 3:
                        if (!initStarted) {
                            initStarted = true;
                            needsInit = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        if (needsInit) {
            // Setup runs synchronously on the calling thread; only the completion task is moved to
            // the INIT pool.
            performInitialization(appContext, i);
            InitCompletionTask completionTask = new InitCompletionTask(appContext, multithreadedBundleWrapper, initListener);
            ThreadPools.INIT.execute(completionTask);
            return;
        }
        // Only a repeated mode-1 call reports back. The listener, or the log if there is no
        // listener, gets a success result with a fixed message. Repeated mode-2 and mode-3 calls
        // return silently.
        if (i == 1) {
            String msg = decode(176, 38, 71);
            if (initListener != null) {
                InitResult initResult = new InitResult(true, msg);
                dispatchInitResult(initListener, initResult);
            } else {
                Log.w(decode(0, 17, 95), msg);
            }
        }
    }

    /**
     * Synchronized on the class, the same lock startInitialization uses for its writes, so the
     * read is not torn against a concurrent start.
     */
    public static synchronized boolean isInitialized() {
        boolean result = false;

        result = initialized;
        return result;
    }

    // Decodes a slice of the XOR-encoded string table.
    public static String decode(int start, int length, int key) {
        // Arrays.copyOfRange pads with zero bytes if start plus length passes the table end. It
        // throws if start is out of range or length is negative. Each byte is then XORed with the
        // key and 0x58, and new String uses the platform default charset.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x58);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{65, 69, 70, 114, 99, 110, 98, 105, 100, 98, 73, 98, 115, 112, 104, 117, 108, 23, 21, 30, 21, 2,
                25, 19, 9, 24, 1, 68, 114, 104, 61, 121, 114, 115, 58, 105, 61, 126, 124, 113, 113, 61, 92, 104, 121,
                116, 120, 115, 126, 120, 83, 120, 105, 106, 114, 111, 118, 92, 121, 110, 51, 116, 115, 116, 105, 116,
                124, 113, 116, 103, 120, 53, 52, 51, 61, 78, 114, 112, 120, 61, 123, 104, 115, 126, 105, 116, 114, 115,
                124, 113, 116, 105, 100, 61, 112, 124, 100, 61, 115, 114, 105, 61, 106, 114, 111, 118, 61, 109, 111,
                114, 109, 120, 111, 113, 100, 51, 72, 79, 72, 85, 72, 64, 77, 72, 91, 68, 9, 8, 1, 79, 78, 85, 1, 66,
                64, 77, 77, 68, 69, 15, 0, 7, 0, 29, 0, 8, 5, 0, 19, 12, 5, 18, 29, 118, 63, 56, 63, 34, 63, 55, 58, 63,
                44, 55, 34, 63, 57, 56, 118, 37, 34, 55, 36, 34, 51, 50, 76, 123, 116, 63, 104, 126, 108, 63, 126, 115,
                109, 122, 126, 123, 102, 63, 118, 113, 118, 107, 118, 126, 115, 118, 101, 122, 123, 62, 63, 76, 116,
                118, 111, 111, 118, 113, 120, 49, 78, 26, 64, 64, 28, 76, 29, 29};
    }

}

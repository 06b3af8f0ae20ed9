package com.facebook.ads.redexgen.core;

/**
 * Codes passed as the int argument of the error/event logger (AdFetcher.logError/logEvent).
 * INFO, WARNING and ERROR are plain log levels, valued like the android.util.Log priorities.
 * Every other constant names one report site and is unique. Codes are grouped by area in
 * hundreds; the literal codes some callers pass directly (2112, 2113, 2119 from the disk cache,
 * 2401, 3201, 3202, 3301, 3401, 3501, 3502, 4000 + n) are kept free. The short names are the
 * ones used by the X files.
 */
public final class LogLevel {

    // Log levels.
    public static final int INFO = 4;
    public static final int WARNING = 5;
    public static final int ERROR = 6;

    // 1100: initialisation, crash handler, activity lifecycle, config loading.
    public static final int CRASH_HANDLER_ERROR = 1101;
    public static final int IMPLICIT_INIT_ERROR = 1102;
    public static final int NON_APPLICATION_CONTEXT = 1103;
    public static final int ACTIVITY_STATE = 1104;
    public static final int CONCURRENT_MODIFICATION = 1105;
    public static final int INTERRUPTED_ERROR = 1106;
    // An uncaught SDK crash reported by CrashReportHandler.
    public static final int SDK_CRASH = 1107;

    // 1200: host app and device information.
    public static final int PACKAGE_INFO_ERROR = 1201;
    public static final int APK_HASH_FAILED = 1202;
    public static final int APK_SIZE_ERROR = 1203;
    public static final int BATTERY_RECEIVER_ERROR = 1204;
    public static final int MISSING_PACKAGE_NAME = 1205;
    public static final int USER_AGENT_FETCH_FAILED = 1206;
    public static final int PACKAGE_CHECK = 1207;
    // Advertising-id lookup (A16), refresh of both (A17) and attribution query (A18) in X AdvertisingIdManager.
    public static final int A16 = 1211;
    public static final int A17 = 1212;
    public static final int A18 = 1213;

    // 1300: touch/sensor signal client (X SignalClientManager, SignalResponseTask).
    public static final int A0y = 1301;

    // 1400: ad loading and showing.
    public static final int LOAD_FALLBACK = 1401;
    public static final int LOAD_EXCEPTION = 1402;
    public static final int LOAD_WHILE_SHOWING = 1403;
    public static final int SHOW_CONTROLLER_NULL = 1404;
    // The ad activity could not be started (X _1n).
    public static final int A05 = 1405;
    // A message of the ad bridge arrived with no ad attached (X InterstitialMessageHandler, RewardedVideoMessageHandler).
    public static final int A0A = 1406;
    // A message of the ad bridge arrived without its data bundle (X InterstitialMessageHandler, RewardedVideoMessageHandler).
    public static final int A0K = 1407;
    // One ad entry of a response could not be parsed (AdInfoList).
    public static final int A1d = 1408;
    public static final int SERVICE_BIND_FAILED = 1411;
    public static final int MESSENGER_SEND_FAILED = 1412;

    // 1500: views, screen and window state.
    public static final int ORIENTATION_ERROR = 1501;
    public static final int SCREEN_STATE_ERROR = 1502;
    public static final int WINDOW_STATE_ERROR = 1503;
    public static final int VIEW_ERROR = 1504;

    // 1600: storage, event log, capping state.
    public static final int STORAGE_INIT_FAILED = 1601;
    public static final int EVENT_STORE = 1602;
    public static final int DROPPED_EVENTS = 1603;
    public static final int JSON_ERROR = 1604;
    // One stored event time could not be read (FrequencyCapState).
    public static final int A0u = 1605;

    // 1700: timing reports.
    public static final int TIMING = 1701;

    // 2100: images and media cache, beside the disk cache's literal result codes.
    public static final int IMAGE_ERROR = 2120;
    public static final int IMAGE_CACHE_ERROR = 2121;
    // Bitmap decoding failed (X BitmapDecoder).
    public static final int A1L = 2122;
    // Image and media cache events copied by X AssetCacheLogger.
    public static final int A0W = 2130;
    public static final int A0Y = 2131;
    public static final int A0Z = 2132;
    public static final int A0a = 2133;
    public static final int A0b = 2134;
    public static final int A0c = 2135;
    public static final int A0g = 2136;
    public static final int A0h = 2137;

    private LogLevel() {
    }
}

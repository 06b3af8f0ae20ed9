/*
 * Reports asset-caching events to the app's error logger as structured entries. A04 reports an
 * image cache outcome, A03 and A05 an image request step, and A02 a prefetch batch. A04, A03 and
 * A02 each pass the A06 sampling gate first; A05 does no sampling of its own. Each entry is an
 * ErrorInfo2 holding a decoded message, JSON extras under decoded keys and setLevel(1), and it
 * goes out through logEvent with a separate level argument. An exception while building or sending
 * an entry is passed to logException and does not reach the caller. Every key and message string
 * comes from one byte table decoded by A00.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ImageRequest;
import com.facebook.ads.redexgen.core.TimeUtil;
import com.facebook.ads.redexgen.core.ViewUtils;
import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.AdFetcher;
import com.facebook.ads.redexgen.core.AppContext;
import com.facebook.ads.redexgen.core.LogLevel;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Log levels on the fields below are copied from LogLevel once, when the class loads. A05 compares its
 * level argument with A03 and A01 to choose the message.
 */
public final class AssetCacheLogger {
    public static byte[] A08;
    public static final String A09 = AssetCacheLogger.class.getSimpleName();
    /**
     * Levels for A04: A05 when caching succeeded, A06 when it failed.
     */
    public static int A05 = LogLevel.A0c;
    public static int A06 = LogLevel.A0g;
    public static int A02 = LogLevel.A0Z;
    public static int A01 = LogLevel.A0Y;
    /**
     * A05 compares its level argument with this field to pick the message. If A03 and A01 hold
     * equal values, the A03 message wins, because it is tested first.
     */
    public static int A03 = LogLevel.A0a;
    public static int A00 = LogLevel.A0W;
    public static int A04 = LogLevel.A0b;
    public static int A07 = LogLevel.A0h;

    @SuppressLint({"CatchGeneralException"})
    public static void A04(AppContext appContext, ImageCacheEvent imageLoadEvent, boolean success) {
        if (!A06(appContext)) {
            return;
        }
        try {
            JSONObject extraInfo = new JSONObject();
            extraInfo.put(A00(141, 14, 52), imageLoadEvent.A00);
            extraInfo.put(A00(128, 13, 102), imageLoadEvent.A03);
            extraInfo.put(A00(177, 16, 77), imageLoadEvent.A02);
            extraInfo.put(A00(164, 13, 84), imageLoadEvent.A01);
            // This field is added only when ViewUtils.A16 allows it, and A05 applies the same gate.
            if (ViewUtils.A16(appContext)) {
                extraInfo.put(A00(104, 3, 50), imageLoadEvent.A04);
            }
            // The success flag picks both the message and the level, so a success logs at A05 and
            // a failure logs at A06.
            String message = success ? A00(64, 10, 3) : A00(93, 11, 108);
            int level = success ? A05 : A06;
            ErrorInfo2 logEntry = new ErrorInfo2(message);
            logEntry.setExtras(extraInfo);
            // Every entry in this class is given setLevel(1), apart from the level argument passed
            // to logEvent.
            logEntry.setLevel(1);
            AdFetcher logger = appContext.getErrorLogger();
            logger.logEvent(A00(198, 5, 8), level, logEntry);
        } catch (Throwable th) {
            // Catching Throwable keeps failures while logging, such as a JSONException from put,
            // away from the caller.
            appContext.getErrorLogger().logException(th);
        }
    }

    public static void A03(AppContext appContext, ImageRequest imageRequest, String type, int level, @Nullable String extraText, @Nullable Integer extraValue, @Nullable Long duration) {
        if (!A06(appContext)) {
            return;
        }
        // Passes the request's creative id, URL and key to A05, along with a fixed decoded
        // category and a null extra code.
        A05(appContext, imageRequest.creativeId, imageRequest.imageUrl, imageRequest.key, A00(193, 5, 34), type, level, extraText, extraValue, duration, null);
    }

    /**
     * Builds the extras in a fixed order. Optional values are added only when they are non-null,
     * and numbers are stored as strings, so extraValue 3 becomes "3". detail is added only when
     * ViewUtils.A16 allows it. This method never calls A06, so a direct call always logs.
     */
    @SuppressLint({"CatchGeneralException"})
    public static void A05(AppContext appContext, String identifier, String name, String detail, String category, String type, int level, @Nullable String extraText, @Nullable Integer extraValue, @Nullable Long duration, @Nullable Integer extraCode) {
        try {
            JSONObject extraData = new JSONObject();
            extraData.put(A00(141, 14, 52), identifier);
            extraData.put(A00(128, 13, 102), name);
            extraData.put(A00(177, 16, 77), category);
            if (extraText != null) {
                extraData.put(A00(107, 14, 33), extraText);
            }
            if (extraValue != null) {
                extraData.put(A00(42, 22, 66), String.valueOf(extraValue));
            }
            if (duration != null) {
                extraData.put(A00(155, 9, 85), String.valueOf(duration));
            }
            if (extraCode != null) {
                extraData.put(A00(121, 7, 54), String.valueOf(extraCode));
            }
            extraData.put(A00(164, 13, 84), type);
            if (ViewUtils.A16(appContext)) {
                extraData.put(A00(104, 3, 50), detail);
            }
            // The default message is replaced only when level equals A03 or A01; any other level,
            // for example A00 or A07, keeps it.
            String message = A00(0, 19, 119);
            if (level == A03) {
                message = A00(19, 23, 122);
            } else if (level == A01) {
                message = A00(74, 19, 47);
            }
            ErrorInfo2 logEntry = new ErrorInfo2(message);
            logEntry.setExtras(extraData);
            logEntry.setLevel(1);
            appContext.getErrorLogger().logEvent(A00(198, 5, 8), level, logEntry);
        } catch (Throwable th) {
            appContext.getErrorLogger().logException(th);
        }
    }

    /**
     * Logs a prefetch batch under its two key parts. The message and the level come straight from
     * the caller.
     */
    @SuppressLint({"CatchGeneralException"})
    public static void A02(AppContext appContext, PrefetchBatchKey batchKey, int level, String message, long startTimeMs) {
        if (!A06(appContext)) {
            return;
        }
        try {
            JSONObject extraData = new JSONObject();
            extraData.put(A00(141, 14, 52), batchKey.A00);
            extraData.put(A00(128, 13, 102), batchKey.A01);
            // A start time of 0 or less means no duration field. Otherwise the elapsed time is
            // formatted: a start 1500 ms ago gives formatMillis(1500).
            if (startTimeMs > 0) {
                extraData.put(A00(155, 9, 85), TimeUtil.formatMillis(System.currentTimeMillis() - startTimeMs));
            }
            ErrorInfo2 logEntry = new ErrorInfo2(message);
            logEntry.setExtras(extraData);
            logEntry.setLevel(1);
            appContext.getErrorLogger().logEvent(A00(198, 5, 8), level, logEntry);
        } catch (Throwable th) {
            appContext.getErrorLogger().logException(th);
        }
    }

    // Decides whether to log, sampling by the configured rate unless logging is forced on.
    public static boolean A06(AppContext appContext) {
        int sampleRate = 0;
        // When logging is forced the rate is 1; otherwise it comes from EventLoggingSettings.A06. Rate 0 never logs
        // and a negative rate always logs.
        int state = appContext.getEndpoints().A7D() ? 2 : 9;
        while (true) {
            switch (state) {
                case 2:
                    sampleRate = 1;
                    state = 3;
                    break;
                case 3:
                    if (sampleRate != 0) {
                        state = 6;
                        break;
                    } else {
                        return false;
                    }
                case 4:
                    return false;
                case 5:
                    return false;
                case 6:
                    if (sampleRate <= 0) {
                        return true;
                    }
                    state = 7;
                    break;
                case 7:
                    // The sampling value is compared with 1/rate. With rate 4 an entry logs only
                    // when the value is at most 0.25; with rate 1 the bound is 1.0.
                    if (!(appContext.getAdState().getSamplingValue() <= 1.0d / ((double) sampleRate))) {
                        state = 8;
                        break;
                    } else {
                        return true;
                    }
                case 8:
                    return false;
                case 9:
                    sampleRate = EventLoggingSettings.A06(appContext);
                    state = 3;
                    break;
                default:
                    break;
            }
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String A00(int start, int length, int key) {
        // Decodes a copy of the slice by subtracting key and 123 from each byte, with byte
        // wraparound; the table itself is left unchanged.
        byte[] b = Arrays.copyOfRange(A08, start, start + length);
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (b[i] - key - 123);
        }
        return new String(b);
    }

    public static void A01() {
        A08 = new byte[]{53, 83, 85, 90, 87, 18, 86, 91, 101, 93, 18, 101, 103, 85, 85, 87, 101, 101, 32, 56, 86, 88, 93, 90, 21, 89, 100, 108, 99, 97, 100, 86, 89, 21, 91, 86, 94, 97, 106, 103, 90, 35, 30, 33, 28, 32, 47, 34, 30, 49, 38, 51, 34, 28, 48, 38, 55, 34, 28, 31, 54, 49, 34, 48, -63, -33, -31, -26, -29, -98, -26, -25, -14, -84, -19, 11, 13, 18, 15, -54, 14, 19, 29, 21, -54, 16, 11, 19, 22, 31, 28, 15, -40, 42, 72, 74, 79, 76, 7, 84, 80, 90, 90, 21, 34, 31, 25, 2, -3, 5, 8, 17, 14, 1, -5, 14, 1, -3, 15, 11, 10, 18, 37, 37, 22, 30, 33, 37, 66, 69, 64, 83, 70, 82, 86, 70, 84, 85, 64, 74, 69, 16, 19, 14, 21, 30, 33, 28, 16, 35, 14, 35, 40, 31, 20, 60, 63, 49, 52, 47, 68, 57, 61, 53, 50, 48, 50, 55, 52, 46, 50, 62, 61, 67, 52, 71, 67, 41, 44, 39, 43, 58, 45, 41, 60, 49, 62, 45, 39, 60, 65, 56, 45, 6, 10, -2, 4, 2, -26, -28, -26, -21, -24};
    }

    static {
        // Fills the table when the class loads. No earlier static initializer decodes a string, so
        // the level fields and the tag do not depend on it.
        A01();
    }
}

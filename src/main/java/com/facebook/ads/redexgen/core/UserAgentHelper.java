/*
 * Builds the user agent string for outgoing requests: a base agent followed by app, OS, SDK and
 * locale fields. getUserAgent picks the base agent from, in order, a fallback for a null context,
 * a system property in safe mode, the in-memory cache, an unexpired agent from shared preferences,
 * WebSettings, and finally fetchUserAgent with retries. The static fields userAgentRequested and
 * cachedUserAgent are shared across calls and threads. buildRequestInfo adds package details when
 * a setting enables it.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.util.process.ProcessUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class UserAgentHelper {

    public static byte[] encodedStrings;

    public static void initEncodedBytes() {
        encodedStrings = new byte[]{
                13, 9, 9, 29, 100, 22, 18, 17, 30, 127, 17, 37, 52, 57, 53, 62, 51, 53, 30, 53, 36, 39, 63, 34, 59, 22,
                63, 34, 17, 62, 52, 34, 63, 57, 52, 107, 19, 23, 6, 3, 122, 94, 71, 81, 64, 91, 66, 66, 72, 84, 84, 80,
                14, 65, 71, 69, 78, 84, 42, 44, 58, 45, 0, 62, 56, 58, 49, 43, 7, 3, 0, 23, 110, 73, 75, 64, 75, 92, 71,
                77, 18, 41, 44, 41, 40, 48, 41, 62, 58, 57, 58, 87, 102, 29, 22, 4, 3, 62, 23, 8, 4, 22, 63, 51, 49,
                114, 58, 61, 63, 57, 62, 51, 51, 55, 114, 61, 56, 47, 114, 53, 50, 40, 57, 46, 50, 61, 48, 114, 41, 61,
                10, 37, 47, 57, 36, 34, 47, 125, 121, 119, 120, 20, 22, 16, 6, 17, 60, 2, 4, 6, 13, 23, 60, 15, 2, 16,
                23, 60, 17, 6, 5, 17, 6, 16, 11, 101, 97, 112, 109, 12, 64, 100, 124, 120, 108, 105, 21
        };
    }

    /**
     * Decodes n bytes starting at offset xorValue by XORing each with xorKey and then 0x1f. A
     * length of 0 returns an empty string.
     */
    public static String decodeString(int xorValue, int n, int xorKey) {
        byte[] orig = Arrays.copyOfRange(encodedStrings, xorValue, xorValue + n);
        int i = 0;
        while (true) {
            if (i < orig.length) {
                orig[i] = (byte) ((orig[i] ^ xorKey) ^ 0x1f);
                i++;
            } else {
                return new String(orig);
            }
        }
    }

    static {
        // This block must stay above userAgentKey, because static initializers run in textual
        // order and the field's initializer calls decodeString.
        initEncodedBytes();
    }

    /**
     * The fallback base agent, returned when there is no context or every lookup fails.
     */
    public static String userAgentKey = decodeString(80, 7, 88);
    /**
     * Set by the first call that finds an empty package name, so the missing-package error is
     * logged at most once per process.
     */
    public static final AtomicBoolean userAgentRequested = new AtomicBoolean();
    public static final AtomicReference<String> cachedUserAgent = new AtomicReference<>();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @VisibleForTesting
    public static String getDefaultUserAgent(final AppContext2 context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    @SuppressLint("CatchGeneralException")
    @Nullable
    public static String fetchUserAgent(final AppContext2 context) {
        // Runs a new task up to three times, pausing after each failed attempt.
        // Blocks the caller because get() has no timeout. After three failures it returns null,
        // having slept 500 ms after each one, about 1.5 s in total.
        int i = 0;
        while (i < 3) {
            // A FutureTask runs only once, so each attempt builds a new one.
            final FutureTask<String> userAgentFuture = new FutureTask<>(new UserAgentCallable(context));
            MainThreadRunner.execute(userAgentFuture);
            try {
                return userAgentFuture.get();
            } catch (Throwable e) {
                logError(context, e);
                SystemClock.sleep(500);
            }
            ++i;
        }
        return null;
    }

    public static String reportUserAgent(final AppContext2 context, final PackageInfoHelper packageInfoHelper) {
        final String appPackageName = packageInfoHelper.getPackageName();
        final boolean reportAppPackageOnly = TextUtils.isEmpty(appPackageName);
        // getAndSet returns false only to the first caller, so only that call logs. An empty
        // package name is still returned unchanged.
        if (reportAppPackageOnly && !userAgentRequested.getAndSet(true)) {
            context.getErrorLogger().logError(decodeString(73, 7, 49), LogLevel.MISSING_PACKAGE_NAME,
                    new ErrorInfo2(decodeString(41, 7, 17)));
        }
        return appPackageName;
    }

    @SuppressLint("CatchGeneralException")
    @Nullable
    public static String getUserAgent(@Nullable final AppContext2 context, boolean safeMode) {
        if (context == null) {
            // A null context skips every lookup and the cache.
            return userAgentKey;
        }
        if (safeMode) {
            // In safe mode the system property is returned without touching any cache, so it may
            // be null.
            return System.getProperty(decodeString(48, 10, 63));
        }
        // See if we have a cached UA first.
        String userAgent = cachedUserAgent.get();
        if (userAgent != null) {
            return userAgent;
        }
        // See if we have a UA cached from a previous session.
        long expirationTimeMs = SdkSettings.getUserAgentCacheDurationMs(context);
        long timestampMs = 0;
        if (expirationTimeMs > 0) {
            SharedPreferences prefs = context.getSharedPreferences(
                    ProcessUtils.getProcessSpecificName(decodeString(102, 28, 67), context), Context.MODE_PRIVATE);
            userAgent = prefs.getString(decodeString(58, 10, 64), null);
            timestampMs = prefs.getLong(decodeString(142, 23, 124), 0);
            // Example: with a cache duration of 3,600,000 ms, an agent stored 1,000,000 ms ago is
            // reused, while one stored 4,000,000 ms ago falls through to a fresh lookup.
            if (!TextUtils.isEmpty(userAgent) &&
                    ((System.currentTimeMillis() - timestampMs) < expirationTimeMs)) {
                // We have a cached UA from a previous session that has not expired yet. Use that.
                cachedUserAgent.set(userAgent);
                return userAgent;
            }
        }
        // Try the WebSettings default user agent (API 17+).
        String systemUserAgent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                systemUserAgent = getDefaultUserAgent(context);
                // Only this path and the preferences path fill the in-memory cache. An agent from
                // fetchUserAgent goes into preferences only when the duration is positive.
                cachedUserAgent.set(systemUserAgent);
            } catch (Throwable t) {
                logError(context, t);
            }
        }
        if (systemUserAgent == null) {
            // Fallback - fetch the UA through a separate task.
            systemUserAgent = fetchUserAgent(context);
        }
        if (systemUserAgent == null) {
            // Couldn't get one, so return the fallback value.
            return userAgentKey;
        }
        // A duration of zero or less turns off both reading and writing of the persistent cache.
        if (expirationTimeMs > 0) {
            // Cache the UA for future sessions.
            SharedPreferences prefs = context.getSharedPreferences(
                    ProcessUtils.getProcessSpecificName(decodeString(102, 28, 67), context), Context.MODE_PRIVATE);

            // The agent and its timestamp are written by separate apply calls. The timestamp is
            // what the expiry check above compares against.
            prefs.edit().putString(decodeString(58, 10, 64), systemUserAgent).apply();

            prefs.edit().putLong(decodeString(142, 23, 124), System.currentTimeMillis()).apply();
        }
        return systemUserAgent;
    }

    public static String buildRequestInfo(final PackageInfoHelper packageInfoHelper, final AppContext2 context) {
        if (!SdkSettings.isAppInfoInUserAgentEnabled(context)) {
            // When the setting is off this yields a zero-length string, so the user agent gets no
            // app segment.
            return decodeString(130, 0, 23);
        }
        String info = decodeString(87, 5, 103);
        // Each field is a decoded label followed by its value and the one-byte separator at offset
        // 170.
        info += reportUserAgent(context, packageInfoHelper);
        info += decodeString(170, 1, 100);

        info += decodeString(68, 5, 94);
        info += packageInfoHelper.getVersionName();
        info += decodeString(170, 1, 100);

        info += decodeString(0, 5, 84);
        info += packageInfoHelper.getVersionCode();
        info += decodeString(170, 1, 100);

        return info;
    }

    /**
     * Builds the user agent string and appends additional information about the app, the SDK and
     * the runtime environment.
     */
    public static String buildUserAgentString(final PackageInfoHelper packageInfoHelper,
                                              final AppContext2 context,
                                              boolean safeMode) {
        // The agent base depends on safeMode. The later fields use the same separator at offset
        // 170 and end with the single byte at offset 171.
        return getUserAgent(context, safeMode)
                + decodeString(92, 2, 89)
                + decodeString(5, 31, 79)
                + decodeString(165, 5, 60)
                + decodeString(130, 7, 84)
                + decodeString(170, 1, 100)
                + decodeString(36, 5, 74)
                + PackageInfoHelper.osRelease
                + decodeString(170, 1, 100)
                + buildRequestInfo(packageInfoHelper, context)
                + decodeString(172, 5, 37)
                + BuildConfigApi.getVersionName(context)
                + decodeString(170, 1, 100)
                + decodeString(137, 5, 36)
                + Locale.getDefault().toString()
                + decodeString(171, 1, 38);
    }

    /**
     * Returns the shared cache object itself, so a value set through it is what the next
     * getUserAgent call returns.
     */
    public static AtomicReference getUserAgentRef() {
        return cachedUserAgent;
    }

    /**
     * Called for the WebSettings failure and for each failed fetch attempt, so one lookup can log
     * up to four errors.
     */
    public static void logError(final AppContext2 context, final Throwable t) {
        context.getErrorLogger().logError(decodeString(94, 8, 126),
                LogLevel.USER_AGENT_FETCH_FAILED,
                new ErrorInfo2(t));
    }
}

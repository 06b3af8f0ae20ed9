/*
 * Keeps the current advertising info and a second string value in two process-wide atomic
 * references, and refreshes them through A07. A07 first loads both from an AdvertisingIdStore via
 * A06. It then lets A08 replace them from system properties in a test environment, and otherwise
 * stops while the cached info's A01() timestamp is within the interval from
 * AdvertisingIdSettings.A00. Past that, it combines A01 (a GoogleAdvertisingIdFetcher call) and
 * A02 (a query through AttributionProviderClient) in an order chosen by AdvertisingIdSettings.A07,
 * and saves a non-empty result to the store. A00 and A03 read the references with non-null
 * fallbacks.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.LogLevel;
import com.facebook.ads.redexgen.core.AppContext;
import com.facebook.ads.redexgen.core.SystemProperties;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AdvertisingIdManager {
    public static byte[] A00;
    /**
     * Shared advertising info, written by A06, A08 and A07 and read by A00 and A07.
     */
    public static final AtomicReference<AdvertisingIdInfo> A01;
    /**
     * Starts as a zero-length decode, so A03 has a non-null value before any refresh; it is
     * replaced by A06, by A08 in a test environment, and by A02 when a query yields a non-null A01
     * field.
     */
    public static final AtomicReference<String> A02;

    // Decodes a slice of the obfuscated string table.
    public static String A04(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each stored byte is reduced by the key plus 24 and narrowed to a byte, so a slice
            // only yields readable text with the key it was written for.
            bytes[index] = (byte) ((bytes[index] - key) - 24);
        }
        return new String(bytes);
    }

    public static void A05() {
        A00 = new byte[]{-35, -27, -32, -37, -21, -14, -31, -18, -18, -27, -32, -31, -39, -44, -42, -47, -49, -33, -26, -43, -30, -30, -39, -44, -43, -2, -4, 5, -4, 9, 0, -6};
    }

    static {
        // The table must be filled before A02 is initialised, because that initialiser already
        // calls A04.
        A05();
        A01 = new AtomicReference<>();
        A02 = new AtomicReference<>(A04(32, 0, 65));
    }

    @SuppressLint({"CatchGeneralException"})
    @Nullable
    public static AdvertisingIdInfo A01(AppContext appContext, @Nullable AdvertisingIdInfo advertisingIdInfo) {
        try {
            // Fetches only when no info was given or its A03() is empty; otherwise the given info
            // comes back untouched.
            if (advertisingIdInfo == null || TextUtils.isEmpty(advertisingIdInfo.A03())) {
                advertisingIdInfo = GoogleAdvertisingIdFetcher.A00(appContext);
            }
        } catch (Throwable th) {
            appContext.getErrorLogger().logError(A04(25, 7, 127), LogLevel.A16, new ErrorInfo2(th));
        }
        return advertisingIdInfo;
    }

    @SuppressLint({"CatchGeneralException"})
    @Nullable
    public static AdvertisingIdInfo A02(AppContext appContext, @Nullable AdvertisingIdInfo advertisingIdInfo, AdvertisingIdStore attributionStorage) {
        AttributionQueryResult queryResult = null;
        try {
            // The query runs only when AdvertisingIdSettings.A06 allows it and no usable advertising info was passed
            // in.
            if (AdvertisingIdSettings.A06(appContext) && (advertisingIdInfo == null || TextUtils.isEmpty(advertisingIdInfo.A03()))) {
                queryResult = AttributionProviderClient.A00(appContext.getContentResolver());
            }
        } catch (Throwable th) {
            appContext.getErrorLogger().logError(A04(25, 7, 127), LogLevel.A18, new ErrorInfo2(th));
        }
        // A non-null A01 field of the result updates both the shared string and the store, whether
        // or not an info object is built below.
        if (queryResult != null && queryResult.A01 != null) {
            A02.set(queryResult.A01);
            attributionStorage.A05(queryResult.A01);
        }
        // The passed-in info wins whenever it is non-null, even with an empty A03(). Only when it
        // is null and the query gave a non-empty A00 field is a new info built from the result's
        // A00 and A02 fields with source A04; otherwise null is returned.
        return (advertisingIdInfo != null || queryResult == null || TextUtils.isEmpty(queryResult.A00)) ? advertisingIdInfo : new AdvertisingIdInfo(queryResult.A00, queryResult.A02, AdvertisingIdSource.A04);
    }

    public static void A06(AdvertisingIdStore attributionStorage) {
        // The loaded values overwrite both references, including any null the store returns.
        AdvertisingIdInfo storedAdInfo = attributionStorage.A02();
        A01.set(storedAdInfo);
        A02.set(attributionStorage.A03());
    }

    public static boolean A08() {
        boolean overridden = false;
        // Both overrides need the test environment and apply separately; either one makes the
        // method return true, which makes A07 skip the normal refresh.
        if (SystemProperties.isTestEnvironment() && SystemProperties.hasProperty(A04(0, 12, 100))) {
            A02.set(SystemProperties.getProperty(A04(0, 12, 100)));
            overridden = true;
        }
        if (SystemProperties.isTestEnvironment() && SystemProperties.hasProperty(A04(12, 13, 88))) {
            String property = SystemProperties.getProperty(A04(12, 13, 88));
            // A property that is present but null becomes the zero-length decode instead.
            if (property == null) {
                property = A04(32, 0, 65);
            }
            A01.set(new AdvertisingIdInfo(property, false, AdvertisingIdSource.A03));
            overridden = true;
        }
        return overridden;
    }

    public static String A03() {
        String str = A02.get();
        // A null reference, for example after A06 stored a null, falls back to the zero-length
        // decode.
        return str != null ? str : A04(32, 0, 65);
    }

    public static AdvertisingIdInfo A00() {
        AdvertisingIdInfo advertisingIdInfo = A01.get();
        // Never returns null; falls back to AdvertisingIdInfo.A00().
        return advertisingIdInfo != null ? advertisingIdInfo : AdvertisingIdInfo.A00();
    }

    @SuppressLint({"CatchGeneralException"})
    public static void A07(AppContext appContext) {
        AdvertisingIdInfo upToDateAdInfo;
        try {
            AdvertisingIdStore attributionStorage = new AdvertisingIdStore(appContext);
            A06(attributionStorage);
            if (A08()) {
                return;
            }
            AdvertisingIdInfo advertisingIdInfo = A01.get();
            // Stays -1 when there is no info or its A03() is empty, which forces a refresh below.
            long lastFetchTime = -1;
            if (advertisingIdInfo != null && !TextUtils.isEmpty(advertisingIdInfo.A03())) {
                lastFetchTime = advertisingIdInfo.A01();
            }
            // Cached info is still fresh enough.
            if (lastFetchTime > 0 && System.currentTimeMillis() - lastFetchTime < AdvertisingIdSettings.A00(appContext)) {
                return;
            }
            // With the setting on, the provider query runs first and the fetcher fills in only if
            // that gave nothing usable. With it off, the fetcher runs first, and the query's info
            // is used only when the fetcher returned null.
            if (AdvertisingIdSettings.A07(appContext)) {
                upToDateAdInfo = A01(appContext, A02(appContext, null, attributionStorage));
            } else {
                upToDateAdInfo = A02(appContext, A01(appContext, null), attributionStorage);
            }
            // An empty result leaves both the cached info and the store unchanged.
            if (upToDateAdInfo == null || TextUtils.isEmpty(upToDateAdInfo.A03())) {
                return;
            }
            A01.set(upToDateAdInfo);
            attributionStorage.A04(upToDateAdInfo);
        } catch (Throwable th) {
            // Errors anywhere in the refresh, including from the store, are logged and not
            // rethrown.
            appContext.getErrorLogger().logError(A04(25, 7, 127), LogLevel.A17, new ErrorInfo2(th));
        }
    }
}

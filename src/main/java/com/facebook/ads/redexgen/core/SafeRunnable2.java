/*
 * Base runnable that wraps subclass work in error handling set by static flags. run skips the work
 * when CrashGuard reports this instance disabled; otherwise it calls doWork. A throwable from
 * doWork goes to analytics and the registered callback when reporting is on. When reporting is
 * off, it is rethrown to the outer catch and given to CrashGuard. With debug on, construction
 * builds a logger from an exception naming the creating thread, and run reports start and end to
 * ThreadTracker.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@SuppressLint("CatchGeneralException")
public abstract class SafeRunnable2 implements Runnable {
    /**
     * Starts false, so failures go to CrashGuard until configure turns reporting on.
     */
    public static final AtomicBoolean reportErrors;
    public static final AtomicBoolean debugEnabled;
    public static final AtomicReference<ErrorCallback> errorCallback;
    public static byte[] encodedStrings;
    @Nullable
    public final ErrorLogger3 logger;

    public abstract void doWork();

    /**
     * The debug flag is read once here, so changing it later does not give or take away a logger
     * on existing instances.
     */
    public SafeRunnable2() {
        if (debugEnabled.get()) {
            // The exception is created but not thrown; it captures the constructing thread's name
            // and stack for the logger.
            this.logger = ThreadTracker.createLogger(new ThreadNameException(decode(0, 26, 23) + Thread.currentThread().getName()));
            return;
        }
        this.logger = null;
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-52, -17, -24, -24, -37, -36, -26, -33, -102, -35, -20, -33, -37, -18, -33, -34, -88, -102, -50, -30, -20, -33, -37, -34, -76, -102};
    }

    static {
        initEncodedStrings();
        reportErrors = new AtomicBoolean();
        debugEnabled = new AtomicBoolean(false);
        errorCallback = new AtomicReference<>();
    }

    public static void setDebugEnabled(boolean z) {
        debugEnabled.set(z);
    }

    /**
     * The two values are set one after the other, not together, so a run on another thread may see
     * one updated before the other.
     */
    public static void configure(boolean z, ErrorCallback errorCallback) {
        reportErrors.set(z);
        SafeRunnable2.errorCallback.set(errorCallback);
    }

    @Nullable
    public final ErrorLogger3 getLogger() {
        return this.logger;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            if (debugEnabled.get()) {
                ThreadTracker.onRunStart(this);
            }
            try {
                doWork();
            } catch (Throwable th) {
                // Unreported failures go on to the crash guard below.
                if (reportErrors.get()) {
                    Analytics.getInstance().reportException(3301, th);
                    ErrorCallback callback = errorCallback.get();
                    if (callback != null) {
                        // The callback is optional; with none registered, the failure is only
                        // reported to analytics.
                        callback.onError(th, this);
                    }
                } else {
                    // Caught by the outer catch below, which skips the onRunEnd call.
                    throw th;
                }
            }
            // Reached only when doWork finished or its failure was reported, so a rethrown failure
            // leaves onRunStart without a matching onRunEnd.
            if (debugEnabled.get()) {
                ThreadTracker.onRunEnd(this);
            }
        } catch (Throwable th2) {
            CrashGuard.handleThrowable(th2, this);
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i2 + i);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Subtracts i3 and then 99 from each byte of the slice.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 99);
        }
        return new String(copyOfRange);
    }
}

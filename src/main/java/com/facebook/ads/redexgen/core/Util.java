package com.facebook.ads.redexgen.core;

import android.os.Build;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Platform helpers of the media pieces.
 */
public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /**
     * An executor with one thread, named threadName.
     */
    public static ExecutorService newSingleThreadExecutor(final String threadName) {
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, threadName));
    }

    /**
     * Lower case in a locale-independent way; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }
}

/*
 * Creates threads named by formatting namePrefix and a per-factory counter with a pattern taken
 * from the byte table. The counter starts at 1 and is atomic, so concurrent newThread calls get
 * distinct numbers.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public static byte[] bytes;
    public final String namePrefix;
    public final ThreadPools threadSource;
    public final AtomicInteger threadIndex;

    // Decodes a slice of the obfuscated byte table into a string.
    public static String decodeString(int i, int i2, int i3) {
        byte[] resultBytes = Arrays.copyOfRange(bytes, i, i + i2);
        for (int i4 = 0; i4 < resultBytes.length; i4++) {
            // Subtracts i3 plus 4 from each byte, wrapping within a byte.
            resultBytes[i4] = (byte) ((resultBytes[i4] - i3) - 4);
        }
        return new String(resultBytes);
    }

    public static void initStrings() {
        bytes = new byte[]{110, 105, 118, 98, 77, -101, 72, 75, 77, -116};
    }

    public NamedThreadFactory(ThreadPools threadSource, String namePrefix) {
        this.threadSource = threadSource;
        this.namePrefix = namePrefix;
        // getAndIncrement hands out 1 first, then 2, and so on.
        this.threadIndex = new AtomicInteger(1);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // Locale.US keeps the number formatting fixed whatever the device's default locale is.
        return new Thread(runnable, String.format(Locale.US, decodeString(0, 10, 36), new Object[]{this.namePrefix, Integer.valueOf(this.threadIndex.getAndIncrement())}));
    }

    static {
        initStrings();
    }
}

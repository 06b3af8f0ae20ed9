/*
 * Creates threads named from a formatted pattern holding a running count and the current time in
 * milliseconds. Each thread gets the priority of the thread that constructed the factory. The
 * count is atomic, so concurrent calls get distinct numbers.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class PriorityThreadFactory implements ThreadFactory {
    public static byte[] bytes;
    public final AtomicLong threadCount = new AtomicLong();
    /**
     * Captured once, from whichever thread constructs the factory, not from the caller of
     * newThread.
     */
    public int priority = Thread.currentThread().getPriority();

    // Decodes a slice of the obfuscated byte table into a string.
    public static String decodeString(int i, int i2, int i3) {
        byte[] resultBytes = Arrays.copyOfRange(bytes, i, i + i2);
        for (int i4 = 0; i4 < resultBytes.length; i4++) {
            // XORs each byte with i3 and then 20; XOR undoes itself, so the same key reverses it.
            resultBytes[i4] = (byte) ((resultBytes[i4] ^ i3) ^ 20);
        }
        return new String(resultBytes);
    }

    public static void initBytes() {
        bytes = new byte[]{6, 10, 8, 75, 3, 4, 6, 0, 7, 10, 10, 14, 75, 4, 1, 22, 69, 17, 13, 23, 0, 4, 1, 72, 64, 1, 69, 64, 17, 35, 69, 64, 89, 17, 49};
    }

    private final String threadName() {
        // incrementAndGet makes the first name use 1; the timestamp is read fresh for each thread.
        return String.format(Locale.US, decodeString(0, 35, 113), new Object[]{Long.valueOf(this.threadCount.incrementAndGet()), Long.valueOf(System.currentTimeMillis())});
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable threadRunnable) {
        // A null group places the thread in the creating thread's group, and stack size 0 keeps
        // the default. The new thread also inherits daemon status from its creator.
        Thread thread = new Thread((ThreadGroup) null, threadRunnable, threadName(), 0);
        // The group's maximum priority caps the value actually set.
        thread.setPriority(this.priority);
        return thread;
    }

    static {
        initBytes();
    }
}

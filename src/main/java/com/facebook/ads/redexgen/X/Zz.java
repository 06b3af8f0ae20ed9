/*
 * Tracks a deadline a fixed delay ahead on the System.nanoTime clock, guarded by the instance
 * monitor. Callers can test whether it has passed, block until it does, push it out by the full
 * delay again, or expire it at once, which also wakes blocked waiters.
 */
package com.facebook.ads.redexgen.X;

import java.util.Arrays;
import java.util.Locale;

public final class Zz {
    public static byte[] A02;
    /**
     * Absolute deadline on the nanoTime clock.
     */
    public long A00;
    /**
     * Delay in nanoseconds, reused by A03 to rearm.
     */
    public long A01;

    public Zz(long delayNanos) {
        // Zero is accepted and makes the deadline already reached.
        if (delayNanos >= 0) {
            this.A00 = System.nanoTime() + delayNanos;
            this.A01 = delayNanos;
            return;
        }
        throw new IllegalArgumentException(String.format(Locale.US, A00(0, 47, 52), Long.valueOf(delayNanos)));
    }

    public final synchronized void A02() {
        this.A00 = System.nanoTime();
        // Wakes threads parked in A04 so they recheck A05 and return.
        notifyAll();
    }

    public final synchronized void A03() {
        this.A00 = System.nanoTime() + this.A01;
    }

    public final synchronized void A04() throws InterruptedException {
        while (!A05()) {
            // The wait is capped at one nanosecond, so the loop keeps re-polling A05.
            long min = Math.min(this.A00 - System.nanoTime(), 1L);
            wait(min / 1000000000, (int) (min % 1000000000));
        }
    }

    public final synchronized boolean A05() {
        return System.nanoTime() >= this.A00;
    }

    // Decodes a string from a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A02, offset, offset + length);
        char state = 2;
        int index = 0;
        while (true) {
            // State 2 tests the bound, state 3 shifts one byte, and state 4 builds the result.
            switch (state) {
                case 2:
                    state = index < bytes.length ? (char) 3 : (char) 4;
                    break;
                case 3:
                    // Each byte is reduced by key plus one.
                    bytes[index] = (byte) (bytes[index] - key - 1);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
                default:
                    state = 2;
                    break;
            }
        }
    }

    static {
        // Fills the table before any decoding, including the constructor's error message.
        A01();
    }

    public static void A01() {
        A02 = new byte[]{126, -93, -85, -106, -95, -98, -103, 85, -93, -86, -94, -105, -102, -89, 85, -92, -101, 85, -93, -106, -93, -92, -88, -102, -104, -92, -93, -103, -88, 85, -101, -92, -89, 85, -87, -99, -102, 85, -87, -98, -94, -102, -89, 111, 85, 90, -103};
    }
}

/*
 * Implements ServiceConnection so that a thread can block until the system delivers a service
 * binder: onServiceConnected queues each non-null binder, and A02 takes one from the queue,
 * waiting as long as needed.
 */
package com.facebook.ads.redexgen.X;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BlockingServiceConnection implements ServiceConnection {
    public static byte[] A02;
    /**
     * Once true, A02 throws instead of waiting.
     */
    public final AtomicBoolean A01 = new AtomicBoolean(false);
    /**
     * Unbounded, so put in the callback never blocks; each queued binder is handed to at most one
     * A02 call.
     */
    public final BlockingQueue<IBinder> A00 = new LinkedBlockingDeque();

    public BlockingServiceConnection() {
    }

    public BlockingServiceConnection(_9p marker) {
        this();
    }

    public static void A01() {
        A02 = new byte[]{120, 83, 84, 94, 95, 72, 26, 91, 86, 72, 95, 91, 94, 67, 26, 89, 85, 84, 73, 79, 87, 95, 94};
    }

    static {
        A01();
    }

    // Decodes a slice of the obfuscated string table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A02, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) ((bytes[index] ^ key) ^ 44);
        }
        return new String(bytes);
    }

    public final IBinder A02() throws InterruptedException {
        // compareAndSet(true, true) succeeds only if the flag is already true, and it leaves the
        // flag unchanged.
        if (this.A01.compareAndSet(true, true)) {
            throw new IllegalStateException(A00(0, 23, 22));
        }
        // Blocks with no timeout until a binder arrives; an interrupt surfaces as
        // InterruptedException.
        return this.A00.take();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A null binder is dropped, so a waiting A02 keeps blocking.
        if (iBinder != null) {
            try {
                this.A00.put(iBinder);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * A disconnect does not clear the queue, so a binder queued earlier can still be taken.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}

/*
 * Starts a blocking A02 call on a second thread, then delivers two connection callbacks from the
 * test thread and checks which binder the waiting call returns.
 */
package com.facebook.ads.redexgen.X;

import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A thread waiting on the service connection gets the binder the connection callback delivers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceBinderHandOffTest {

    @Test
    public void waitingThreadReceivesConnectedBinder() throws Exception {
        BlockingServiceConnection connection = new BlockingServiceConnection();
        ExecutorService waiter = Executors.newSingleThreadExecutor();
        // A02 blocks on the executor's thread; the Future lets the test wait at most 5 seconds for
        // it.
        Future<IBinder> taken = waiter.submit(connection::A02);
        IBinder binder = new Binder();

        // The first callback carries a null binder; the assertion requires the waiter to return
        // the later non-null one instead.
        connection.onServiceConnected(new ComponentName("example", "Service"), null);
        connection.onServiceConnected(new ComponentName("example", "Service"), binder);

        assertSame(binder, taken.get(5, TimeUnit.SECONDS));
        waiter.shutdown();
    }
}

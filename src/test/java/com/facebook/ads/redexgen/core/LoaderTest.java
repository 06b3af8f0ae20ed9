/*
 * Starts a Loader with a Loadable whose first load throws IOException and whose second succeeds.
 * The callback counts completions and errors, and answers every error with RETRY. The test idles
 * the main looper in 10 ms steps until a completion arrives or 5 seconds pass. It then expects one
 * error, one completion, two attempts, and the loader no longer loading before it is released.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Loader runs its Loadable on its own thread and tells the callback on the caller's Looper; a
 * failed attempt is retried when the callback asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    @Test
    public void retriesAFailedLoadAndReportsCompletion() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        Loadable loadable = new Loadable() {
            @Override
            public void cancelLoad() {
            }

            @Override
            public void load() throws IOException {
                // Attempt 1 throws and attempt 2 returns normally, so one retry is enough to
                // complete.
                if (attempts.incrementAndGet() == 1) {
                    throw new IOException();
                }
            }
        };
        // Slot 0 counts completions and slot 1 counts errors.
        int[] outcome = new int[2];
        Loader loader = new Loader(LoaderTest.class.getSimpleName());
        loader.startLoading(loadable, new LoaderCallback<Loadable>() {
            @Override
            public void onLoadCompleted(Loadable l, long elapsedRealtimeMs, long loadDurationMs) {
                outcome[0]++;
            }

            @Override
            public void onLoadCanceled(Loadable l, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
            }

            @Override
            public int onLoadError(Loadable l, long elapsedRealtimeMs, long loadDurationMs, IOException error) {
                outcome[1]++;
                return RETRY;
            }
        }, 3);
        // The loader reports loading right after the start call, before any callback has run.
        assertTrue(loader.isLoading());

        long deadline = System.currentTimeMillis() + 5000;
        // Each pass drains the main looper so the callback can be delivered; the deadline stops
        // the loop, and the assertions below then fail instead of the test hanging.
        while (outcome[0] == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, outcome[0]);
        assertEquals(1, outcome[1]);
        assertEquals(2, attempts.get());
        assertFalse(loader.isLoading());
        // Release is called only after the load has finished.
        loader.release(null);
    }
}

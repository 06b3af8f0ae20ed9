package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.core.DeliveryRunnable;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one prefetch batch of an image loader (AdAssetLoader.A0P) off the main thread. The main tasks decide
 * the outcome: once all of them ran, DeliveryRunnable reports it on the main thread. The flagged
 * tasks (secondary assets) run afterwards and do not change the outcome.
 */
public final class PrefetchBatchRunner implements Runnable {
    public final AdAssetLoader imageLoader;
    @Nullable
    public final PrefetchResultListener listener;
    public final PrefetchBatchKey source;
    public final ArrayList<Callable<Boolean>> tasks;
    public final ArrayList<Callable<Boolean>> flaggedTasks;

    public PrefetchBatchRunner(AdAssetLoader imageLoader, ArrayList<Callable<Boolean>> tasks, @Nullable PrefetchResultListener listener, PrefetchBatchKey source,
              ArrayList<Callable<Boolean>> flaggedTasks) {
        this.imageLoader = imageLoader;
        this.tasks = tasks;
        this.listener = listener;
        this.source = source;
        this.flaggedTasks = flaggedTasks;
    }

    @Override
    public void run() {
        AtomicBoolean completed;
        try {
            completed = AdAssetLoader.A0C(this.tasks);
        } catch (RuntimeException e) {
            // A task that gave no result (null, when it failed inside) fails the batch.
            completed = new AtomicBoolean(false);
        }
        AdAssetLoader.A01(this.imageLoader).post(new DeliveryRunnable(this, completed));
        if (!this.flaggedTasks.isEmpty()) {
            try {
                AdAssetLoader.A0C(this.flaggedTasks);
            } catch (RuntimeException ignored) {
                // Secondary assets are best effort.
            }
        }
    }
}

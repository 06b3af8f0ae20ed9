package com.facebook.ads.redexgen.core;

import android.os.SystemClock;

import com.facebook.ads.redexgen.X.SignalValue;

import org.json.JSONObject;

/**
 * Helpers of the periodic collection loop.
 */
public final class SignalUtils {

    public static SignalValue createErrorSignal(String packageName, Throwable error) {
        return new ErrorSignal(SystemClock.elapsedRealtime(), new PackageNameHolder(packageName),
                new ErrorInfo(error));
    }

    /**
     * Ends one collection: the tracker keeps its time, so the next run waits a full interval, and
     * the payload of all collectors.
     */
    public static void onCollectionFinished(CollectionTimeTracker tracker, long timeMs,
            JSONObject signals) {
        tracker.onCollected(timeMs, signals);
    }
}

/*
 * Builds a display signal: each A4p call returns a NumberMapSignal stamped with elapsed realtime,
 * carrying the provider's A02 value and a DisplayMetricsMap over this collector.
 */
package com.facebook.ads.redexgen.core;

import android.os.SystemClock;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalValue;

/**
 * Collector of the display width and height in pixels (DisplayMetricsMap).
 */
public final class DisplayHolder implements SignalCollector {
    public final DisplayProvider provider;

    public DisplayHolder(DisplayProvider provider) {
        this.provider = provider;
    }

    @Override
    public final SignalValue A4p() {
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes.
        return new NumberMapSignal(SystemClock.elapsedRealtime(), this.provider.A02(),
                new DisplayMetricsMap(this));
    }
}

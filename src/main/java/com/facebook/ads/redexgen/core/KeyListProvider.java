/*
 * Copies at most maxListSize entries from the array given by AppPackageSignals.A0D, in array
 * order, and passes the list to the source's instance A0D. A null array returns the source's
 * UNAVAILABLE value.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.AppPackageSignals;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.ArrayList;
import java.util.List;

public final class KeyListProvider implements SignalCollector {
    public final AppPackageSignals source;

    @Override
    public final SignalValue A4p() {
        if (AppPackageSignals.A0D(this.source) == null) {
            return this.source.A07(SensorType.UNAVAILABLE);
        }
        List<String> keyList = new ArrayList<>();
        // Truncates to the smaller of the two sizes. With 12 entries and a limit of 10, only the
        // first 10 are sent, and an empty array sends an empty list.
        int count = Math.min(AppPackageSignals.A0D(this.source).length, AppPackageSignals.A05(this.source).maxListSize());
        for (int innerIndex = 0; innerIndex < count; innerIndex++) {
            keyList.add(AppPackageSignals.A0D(this.source)[innerIndex]);
        }
        return this.source.A0D(keyList);
    }

    public KeyListProvider(AppPackageSignals source) {
        this.source = source;
    }
}

/*
 * Gathers the name of each element in the array from AppPackageSignals.A0B, capped at maxListSize,
 * and sorts the names before passing them to the source's A0D. A null array gives the UNAVAILABLE
 * value.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.AppPackageSignals;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SortedNameProvider implements SignalCollector {
    public final AppPackageSignals source;

    @Override
    public final SignalValue A4p() {
        if (AppPackageSignals.A0B(this.source) == null) {
            return this.source.A07(SensorType.UNAVAILABLE);
        }
        List<String> nameList = new ArrayList<>();
        // The cap is applied before sorting, so the result is the first count names in sorted
        // order, not the smallest names. For example, [c, a, b] with a limit of 2 gives [a, c].
        int count = Math.min(AppPackageSignals.A0B(this.source).length, AppPackageSignals.A05(this.source).maxListSize());
        for (int innerIndex = 0; innerIndex < count; innerIndex++) {
            nameList.add(AppPackageSignals.A0B(this.source)[innerIndex].name);
        }
        Collections.sort(nameList);
        return this.source.A0D(nameList);
    }

    public SortedNameProvider(AppPackageSignals source) {
        this.source = source;
    }
}

/*
 * Collects the name of each element in the array from AppPackageSignals.A09, capped at maxListSize
 * and kept in array order. It hands the list to the source's A0D, or returns the UNAVAILABLE value
 * when the array is null.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.AppPackageSignals;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.ArrayList;
import java.util.List;

public final class NameListProvider implements SignalCollector {
    public final AppPackageSignals source;

    @Override
    public final SignalValue A4p() {
        if (AppPackageSignals.A09(this.source) == null) {
            return this.source.A07(SensorType.UNAVAILABLE);
        }
        List<String> nameList = new ArrayList<>();
        // The cap keeps a leading slice. With 3 elements and a limit of 5 all three are kept, and
        // with a limit of 0 the list is empty.
        int count = Math.min(AppPackageSignals.A09(this.source).length, AppPackageSignals.A05(this.source).maxListSize());
        for (int index = 0; index < count; index++) {
            nameList.add(AppPackageSignals.A09(this.source)[index].name);
        }
        return this.source.A0D(nameList);
    }

    public NameListProvider(AppPackageSignals source) {
        this.source = source;
    }
}

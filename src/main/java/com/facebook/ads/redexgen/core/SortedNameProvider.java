package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SortedNameProvider implements SignalFetcher {
    public final PackageDetails source;

    @Override
    public final Signal fetch() {
        // A null services array yields an UNAVAILABLE signal, which differs from an empty list.
        if (PackageDetails.getServices(this.source) == null) {
            return this.source.signalFor(SensorType.UNAVAILABLE);
        }
        List<String> nameList = new ArrayList<>();
        // The cut to maxListSize happens before sorting: with five services and a limit of three,
        // the first three in array order are kept and then sorted.
        int count = Math.min(PackageDetails.getServices(this.source).length, PackageDetails.getConfig(this.source).maxListSize());
        for (int innerIndex = 0; innerIndex < count; innerIndex++) {
            nameList.add(PackageDetails.getServices(this.source)[innerIndex].name);
        }
        Collections.sort(nameList);
        return this.source.signalForList(nameList);
    }

    public SortedNameProvider(PackageDetails source) {
        this.source = source;
    }
}

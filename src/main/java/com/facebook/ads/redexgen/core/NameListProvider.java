package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.List;

public final class NameListProvider implements SignalFetcher {
    public final PackageDetails source;

    @Override
    public final Signal fetch() {
        // A null activities array yields an UNAVAILABLE signal, which differs from an empty list.
        if (PackageDetails.getActivities(this.source) == null) {
            return this.source.signalFor(SensorType.UNAVAILABLE);
        }
        List<String> nameList = new ArrayList<>();
        // Keeps the first maxListSize activity names in array order, unsorted.
        int count = Math.min(PackageDetails.getActivities(this.source).length, PackageDetails.getConfig(this.source).maxListSize());
        for (int index = 0; index < count; index++) {
            nameList.add(PackageDetails.getActivities(this.source)[index].name);
        }
        return this.source.signalForList(nameList);
    }

    public NameListProvider(PackageDetails source) {
        this.source = source;
    }
}

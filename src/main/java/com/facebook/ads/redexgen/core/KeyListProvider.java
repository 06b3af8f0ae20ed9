package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.List;

public final class KeyListProvider implements SignalFetcher {
    public final PackageDetails source;

    @Override
    public final Signal fetch() {
        // A null permissions array yields an UNAVAILABLE signal, which differs from an empty list.
        if (PackageDetails.getRequestedPermissions(this.source) == null) {
            return this.source.signalFor(SensorType.UNAVAILABLE);
        }
        List<String> keyList = new ArrayList<>();
        // Keeps the first maxListSize permissions in array order, unsorted; a limit of zero gives
        // an empty list.
        int count = Math.min(PackageDetails.getRequestedPermissions(this.source).length, PackageDetails.getConfig(this.source).maxListSize());
        for (int innerIndex = 0; innerIndex < count; innerIndex++) {
            keyList.add(PackageDetails.getRequestedPermissions(this.source)[innerIndex]);
        }
        return this.source.signalForList(keyList);
    }

    public KeyListProvider(PackageDetails source) {
        this.source = source;
    }
}

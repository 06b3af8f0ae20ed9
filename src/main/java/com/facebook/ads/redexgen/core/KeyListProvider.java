package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.DC;
import com.facebook.ads.redexgen.X.E2;

import java.util.ArrayList;
import java.util.List;

public final class KeyListProvider implements SignalCollector {
    public final DC source;

    @Override
    public final E2 A4p() {
        // A null permissions array yields an UNAVAILABLE signal, which differs from an empty list.
        if (DC.A0D(this.source) == null) {
            return this.source.A07(SensorType.UNAVAILABLE);
        }
        List<String> keyList = new ArrayList<>();
        // Keeps the first maxListSize permissions in array order, unsorted; a limit of zero gives
        // an empty list.
        int count = Math.min(DC.A0D(this.source).length, DC.A05(this.source).maxListSize());
        for (int innerIndex = 0; innerIndex < count; innerIndex++) {
            keyList.add(DC.A0D(this.source)[innerIndex]);
        }
        return this.source.A0D(keyList);
    }

    public KeyListProvider(DC source) {
        this.source = source;
    }
}

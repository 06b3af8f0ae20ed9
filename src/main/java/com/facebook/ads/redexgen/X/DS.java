package com.facebook.ads.redexgen.X;

import java.util.HashMap;
import java.util.List;

/**
 * Builds DT readers for the property entries in A01 that are switched on.
 */
public final class DS implements SignalCollector {
    public final DU A00;
    public final List A01;

    public DS(DU systemPropertyReader, List list) {
        this.A00 = systemPropertyReader;
        this.A01 = list;
    }

    @Override
    public final E2 A4p() {
        HashMap hashMap = new HashMap();
        // Every element must be a Dw; any other type throws ClassCastException. An empty list
        // yields an empty map.
        for (Object obj : this.A01) {
            Dw entry = (Dw) obj;
            if (entry.A02()) {
                String propertyName = (String) entry.A01();
                // A name that appears twice keeps only its last DT.
                hashMap.put(propertyName, new DT(propertyName));
            }
        }
        return DU.A01(this.A00, hashMap);
    }
}

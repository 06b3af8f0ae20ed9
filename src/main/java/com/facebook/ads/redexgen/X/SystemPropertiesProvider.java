package com.facebook.ads.redexgen.X;

import java.util.HashMap;
import java.util.List;

/**
 * Builds SystemPropertyValue readers for the property entries in A01 that are switched on.
 */
public final class SystemPropertiesProvider implements SignalCollector {
    public final SystemPropertySignals A00;
    public final List A01;

    public SystemPropertiesProvider(SystemPropertySignals systemPropertyReader, List list) {
        this.A00 = systemPropertyReader;
        this.A01 = list;
    }

    @Override
    public final SignalValue A4p() {
        HashMap hashMap = new HashMap();
        // Every element must be a SignalSourceEntry; any other type throws ClassCastException. An empty list
        // yields an empty map.
        for (Object obj : this.A01) {
            SignalSourceEntry entry = (SignalSourceEntry) obj;
            if (entry.A02()) {
                String propertyName = (String) entry.A01();
                // A name that appears twice keeps only its last SystemPropertyValue.
                hashMap.put(propertyName, new SystemPropertyValue(propertyName));
            }
        }
        return SystemPropertySignals.A01(this.A00, hashMap);
    }
}

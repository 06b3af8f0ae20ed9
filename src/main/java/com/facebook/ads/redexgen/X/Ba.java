package com.facebook.ads.redexgen.X;

import android.os.Build;

import java.util.HashMap;
import java.util.List;

/**
 * Builds a volume snapshot for every enabled stream type in A01. The list is read on each call,
 * not copied.
 */
public final class Ba implements Aw {
    public final Bc A00;
    public final List A01;

    public Ba(Bc provider, List entries) {
        this.A00 = provider;
        this.A01 = entries;
    }

    @Override // com.facebook.ads.redexgen.X.Aw
    public final E2 A4p() {
        HashMap<Integer, Bb> volumes = new HashMap<>();
        for (int index = 0; index < this.A01.size(); index++) {
            Dw entry = (Dw) this.A01.get(index);
            // Entries whose A02() is false are skipped. A01() must be an Integer stream type.
            if (entry.A02()) {
                int streamType = (Integer) entry.A01();
                // The minimum stream volume can only be queried from API level 28 on.
                int minVolume = Build.VERSION.SDK_INT >= 28 ? Bc.A01(this.A00).getStreamMinVolume(streamType) : -1;
                int streamVolume = Bc.A01(this.A00).getStreamVolume(streamType);
                int maxVolume = Bc.A01(this.A00).getStreamMaxVolume(streamType);
                // A repeated stream type overwrites the earlier entry in the map.
                volumes.put(streamType, new Bb(minVolume, streamVolume, maxVolume));
            }
        }
        return Bc.A02(this.A00, volumes);
    }
}

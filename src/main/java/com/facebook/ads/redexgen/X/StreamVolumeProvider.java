/*
 * Reads the volume levels of each switched-on stream type from the audio service reached through
 * AudioSignalProvider, then hands them back to it as one map signal.
 */
package com.facebook.ads.redexgen.X;

import android.os.Build;

import java.util.HashMap;
import java.util.List;

public final class StreamVolumeProvider implements SignalCollector {
    public final AudioSignalProvider A00;
    public final List A01;

    public StreamVolumeProvider(AudioSignalProvider provider, List entries) {
        this.A00 = provider;
        this.A01 = entries;
    }

    @Override // com.facebook.ads.redexgen.X.SignalCollector
    public final SignalValue A4p() {
        HashMap<Integer, StreamVolumeLevels> volumes = new HashMap<>();
        for (int index = 0; index < this.A01.size(); index++) {
            SignalSourceEntry entry = (SignalSourceEntry) this.A01.get(index);
            if (entry.A02()) {
                // Each entry key must be an Integer stream type, and a type listed twice keeps
                // only its last reading.
                int streamType = (Integer) entry.A01();
                // The minimum stream volume can only be queried from API level 28 on.
                int minVolume = Build.VERSION.SDK_INT >= 28 ? AudioSignalProvider.A01(this.A00).getStreamMinVolume(streamType) : -1;
                int streamVolume = AudioSignalProvider.A01(this.A00).getStreamVolume(streamType);
                int maxVolume = AudioSignalProvider.A01(this.A00).getStreamMaxVolume(streamType);
                volumes.put(streamType, new StreamVolumeLevels(minVolume, streamVolume, maxVolume));
            }
        }
        // An empty or all-disabled list still produces a signal, with an empty map.
        return AudioSignalProvider.A02(this.A00, volumes);
    }
}

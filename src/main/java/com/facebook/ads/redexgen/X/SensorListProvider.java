package com.facebook.ads.redexgen.X;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.facebook.ads.redexgen.core.SensorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Collects one SensorSnapshot per device sensor through the SensorManager held on the shared SensorSignals.
 */
public final class SensorListProvider implements SignalCollector {
    public final SensorSignals A00;

    public SensorListProvider(SensorSignals source) {
        this.A00 = source;
    }

    @Override
    public final SignalValue A4p() throws Exception {
        List<SensorSnapshot> sensorInfos;
        // The service is fetched and stored on SensorSignals on every call, before the version check, so
        // SensorSignals.A00 is overwritten even on the early returns.
        this.A00.A00 = (SensorManager) SensorSignals.A01(this.A00).getSystemService(A00(0, 6, 10));
        // Below API 20 no sensor list is read; a fixed EG.A04 result is returned.
        if (Build.VERSION.SDK_INT < 20) {
            return this.A00.A07(SensorType.A04);
        }
        // A missing sensor service maps to its own EG.A06 result instead of an empty list.
        if (this.A00.A00 == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        // -1 is Sensor.TYPE_ALL, so sensors of every type are returned.
        List<Sensor> sensors = this.A00.A00.getSensorList(-1);
        List<SensorSnapshot> collected = new ArrayList<>();
        Iterator<Sensor> it = sensors.iterator();
        // collected and sensorInfos always alias the same list. A device with no sensors still
        // reaches A0D, with an empty list.
        while (true) {
            sensorInfos = collected;
            if (!it.hasNext()) {
                break;
            }
            collected = sensorInfos;
            sensorInfos.add(new SensorSnapshot(it.next()));
        }
        return this.A00.A0D(sensorInfos);
    }

    static {
        A01();
    }

    public static void A01() {
        A01 = new byte[]{95, 73, 66, 95, 67, 94};
    }

    public static byte[] A01;

    // Decodes a slice of the encoded string table.
    public static String A00(int offset, int length, int mask) {
        byte[] copyOfRange = Arrays.copyOfRange(A01, offset, offset + length);
        int index = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < copyOfRange.length ? 3 : 4;
                    break;
                case 3:
                    copyOfRange[index] = (byte) (copyOfRange[index] ^ mask ^ 38);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(copyOfRange);
            }
        }
    }
}

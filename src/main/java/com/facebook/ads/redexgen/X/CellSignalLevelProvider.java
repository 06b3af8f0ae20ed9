package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.facebook.ads.redexgen.core.SensorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Collector of the signal level (0 to 4) of each known cell; a cell of a kind TelephonySignals cannot read is
 * left out. Reading the cells needs the location permission; without it the signal is UNAVAILABLE.
 */
public final class CellSignalLevelProvider implements SignalCollector {
    public final TelephonySignals A00;

    public CellSignalLevelProvider(TelephonySignals provider) {
        this.A00 = provider;
    }

    @SuppressLint({"MissingPermission", "CatchGeneralException"})
    @Override
    public final SignalValue A4p() {
        TelephonyManager telephony = TelephonySignals.A03(this.A00);
        if (telephony == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        List<CellInfo> cells;
        try {
            cells = telephony.getAllCellInfo();
        } catch (SecurityException e) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        if (cells == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        List<Integer> levels = new ArrayList<>();
        for (CellInfo cell : cells) {
            try {
                levels.add(TelephonySignals.A02(cell));
            } catch (Throwable unsupported) {
                // A cell type without a level reader is skipped.
            }
        }
        return this.A00.A0D(levels);
    }
}

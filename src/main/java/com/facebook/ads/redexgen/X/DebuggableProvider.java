/*
 * Reports whether the app is debuggable by testing FLAG_DEBUGGABLE in the package's application
 * flags. Missing package info or missing application info gives the UNAVAILABLE value instead.
 * Otherwise AppPackageSignals.A0F wraps the boolean result.
 */
package com.facebook.ads.redexgen.X;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of whether the app is debuggable.
 */
public final class DebuggableProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public DebuggableProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() {
        PackageInfo info = AppPackageSignals.A03(this.A00);
        if (info == null || info.applicationInfo == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0F((info.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}

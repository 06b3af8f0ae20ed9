/*
 * Reports the app's version code as a signal: it reads PackageInfo through AppPackageSignals.A03
 * and wraps the integer with A0C. When there is no package info, it returns the UNAVAILABLE value
 * from A07.
 */
package com.facebook.ads.redexgen.X;

import android.content.pm.PackageInfo;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the app's version code.
 */
public final class AppVersionCodeProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public AppVersionCodeProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() {
        PackageInfo info = AppPackageSignals.A03(this.A00);
        if (info == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(info.versionCode);
    }
}

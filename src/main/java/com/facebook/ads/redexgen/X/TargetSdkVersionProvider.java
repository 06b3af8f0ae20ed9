/*
 * Reports the app's target API level as a signal, read from the package info that
 * AppPackageSignals holds, or an UNAVAILABLE signal when that info is missing.
 */
package com.facebook.ads.redexgen.X;

import android.content.pm.PackageInfo;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the API level the app targets.
 */
public final class TargetSdkVersionProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public TargetSdkVersionProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() {
        PackageInfo info = AppPackageSignals.A03(this.A00);
        // Either null value yields UNAVAILABLE instead of a NullPointerException.
        if (info == null || info.applicationInfo == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(info.applicationInfo.targetSdkVersion);
    }
}

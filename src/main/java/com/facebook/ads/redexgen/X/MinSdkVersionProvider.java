/*
 * Reports the app's minimum API level as a signal, or a marker value when the level can't be read.
 */
package com.facebook.ads.redexgen.X;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the lowest API level the app runs on (known from API 24).
 */
public final class MinSdkVersionProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public MinSdkVersionProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() {
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get the A04
        // marker instead of a number.
        if (Build.VERSION.SDK_INT < 24) {
            return this.A00.A07(SensorType.A04);
        }
        PackageInfo info = AppPackageSignals.A03(this.A00);
        // A missing package or application info gives UNAVAILABLE rather than a number.
        if (info == null || info.applicationInfo == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.A0C(info.applicationInfo.minSdkVersion);
    }
}

/*
 * Reports the installing package's name as a signal, reading the package manager and the package
 * name through static accessors of the shared AppPackageSignals.
 */
package com.facebook.ads.redexgen.X;

import android.content.pm.PackageManager;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the package that installed the app; UNAVAILABLE when none is known.
 */
public final class InstallerPackageProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public InstallerPackageProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() {
        PackageManager manager = AppPackageSignals.A04(this.A00);
        // A missing package manager gives the same null as an unknown installer, so both cases
        // reach the fallback below.
        String installer = manager == null ? null
                : manager.getInstallerPackageName(AppPackageSignals.A01(this.A00).getPackageName());
        if (installer == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        return this.A00.signalForValue(installer);
    }
}

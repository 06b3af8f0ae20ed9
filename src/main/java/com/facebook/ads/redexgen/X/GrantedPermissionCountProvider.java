/*
 * Counts how many of the app's requested permissions are granted, reading the package info held by
 * AppPackageSignals and reporting the count through A0C, or SensorType.UNAVAILABLE through A07
 * when that info or its flags are null.
 */
package com.facebook.ads.redexgen.X;

import android.content.pm.PackageInfo;

import com.facebook.ads.redexgen.core.SensorType;

/**
 * Collector of the number of requested permissions that are granted.
 */
public final class GrantedPermissionCountProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public GrantedPermissionCountProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() {
        PackageInfo info = AppPackageSignals.A03(this.A00);
        if (info == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        if (info.requestedPermissionsFlags == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        int granted = 0;
        // Each flag is tested alone, so flags {2, 0, 3} count 2, and an empty array counts 0.
        for (int flags : info.requestedPermissionsFlags) {
            // Flag 2 is PackageInfo.REQUESTED_PERMISSION_GRANTED.
            if ((flags & 2) != 0) {
                granted++;
            }
        }
        return this.A00.A0C(granted);
    }
}

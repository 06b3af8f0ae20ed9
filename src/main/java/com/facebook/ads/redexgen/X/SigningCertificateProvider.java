/*
 * Looks up the app's own package with signing data through the manager that AppPackageSignals
 * hands out, and turns each certificate into a CertificateHashes entry. A missing manager or null
 * signatures yield an UNAVAILABLE error signal, while a failing lookup is not caught here and
 * leaves through A4p's throws clause.
 */
package com.facebook.ads.redexgen.X;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.facebook.ads.redexgen.core.ResultStatus;
import com.facebook.ads.redexgen.core.SensorType;
import com.facebook.ads.redexgen.core.SignalValueMap;

import java.util.HashMap;

/**
 * Collector of the hashes of the app's signing certificates (CertificateHashes), keyed by their position.
 */
public final class SigningCertificateProvider implements SignalCollector {
    public final AppPackageSignals A00;

    public SigningCertificateProvider(AppPackageSignals details) {
        this.A00 = details;
    }

    @Override
    public final SignalValue A4p() throws Exception {
        PackageManager manager = AppPackageSignals.A04(this.A00);
        if (manager == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        // Flag 64 is PackageManager.GET_SIGNATURES, which the snapshot in AppPackageSignals does not ask for.
        PackageInfo info = manager.getPackageInfo(AppPackageSignals.A01(this.A00).getPackageName(), 64);
        if (info.signatures == null) {
            return this.A00.A07(SensorType.UNAVAILABLE);
        }
        // Keys run from 0 in array order, and an empty array gives an empty map rather than an
        // error.
        HashMap<Integer, CertificateHashes> certificates = new HashMap<>();
        for (int index = 0; index < info.signatures.length; index++) {
            certificates.put(index, new CertificateHashes(info.signatures[index]));
        }
        // Stamped with elapsed realtime and the provider's package info, like the provider's other
        // signals.
        return new SignalValueMap<>(SystemClock.elapsedRealtime(), this.A00.A02(), certificates,
                ResultStatus.INTEGER);
    }
}

package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.os.PowerManager;

/**
 * Whether the device is in use: screen on and not locked.
 */
public final class DeviceStatus {
    private DeviceStatus() {
    }

    public static boolean getStatus(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing manager counts as a screen that is on.
        boolean interactive = powerManager == null || powerManager.isInteractive();
        return interactive && !KeyguardUtils.isKeyguardLocked(context);
    }
}

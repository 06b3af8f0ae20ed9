package com.facebook.ads.redexgen.core;

import android.provider.Settings;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SystemSettingSignals;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.Arrays;

/**
 * Reads one integer from the system settings through the controller's content resolver and reports
 * it as a signal scaled by 255. The setting name is decoded from a static byte table that is
 * filled when the class loads.
 */
public final class BrightnessProvider implements SignalCollector {
    public static byte[] encodedStrings;
    public final SystemSettingSignals screenController;

    // Decodes a string from the shared byte table.
    public static String decode(int start, int byteCount, int offset) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, start, start + byteCount);
        for (int i = 0; i < copyOfRange.length; i++) {
            // Each byte is shifted down by the caller's offset plus a fixed 78, wrapping within
            // byte range, and the result is read with the platform default charset.
            copyOfRange[i] = (byte) (copyOfRange[i] - offset - 78);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{3, -13, 2, -11, -11, -2, -17, -14, 2, -7, -9, -8, 4, -2, -11, 3, 3};
    }

    static {
        initEncodedStrings();
    }

    public BrightnessProvider(SystemSettingSignals screenController) {
        this.screenController = screenController;
    }

    // The setting is scaled from 0..255 to a 0..1 ratio.
    @Override
    public final SignalValue A4p() {
        // When the setting is absent the default of -1 gives -1/255, about -0.0039, so a negative
        // value marks absence, while 255 gives exactly 1.0.
        return this.screenController.createSignal(Settings.System.getInt(this.screenController.contentResolver, decode(0, 17, 66), -1) / 255.0f);
    }
}

/*
 * Hands a stored initialization result to a listener as a SafeRunnable2 task: doWork writes a
 * debug log entry and then calls onInitialized with the result given to the constructor.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.AudienceNetworkAds;

import java.util.Arrays;

public final class InitCallbackTask extends SafeRunnable2 {
    public final AudienceNetworkAds.InitListener initListener;
    public final AudienceNetworkAds.InitResult initResult;
    public static byte[] keyBytes;

    static {
        initKeys();
    }
    public static void initKeys() {
        keyBytes = new byte[] { 
        96, 119, 120, 19, 90, 93, 90, 71, 
        90, 82, 95, 90, 73, 82, 71, 90, 
        92, 93, 19, 80, 92, 94, 67, 95, 
        86, 71, 86, 96, 55, 51, 99, 100, 
        51, 50, 48, 79, 72, 83, 110, 92, 
        91, 88 };
    }
    // Decodes a slice of the obfuscated string table.
    public static String decryptString3(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(keyBytes, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Each byte is XORed with i3 and with 80; for i3 = 1 the combined mask is 81.
            copyOfRange[i4] = (byte) (copyOfRange[i4] ^ i3 ^ 80);
        }
        return new String(copyOfRange);
    }

    public InitCallbackTask(AudienceNetworkAds.InitListener listener, AudienceNetworkAds.InitResult result) {
        this.initListener = listener;
        this.initResult = result;
    }

    @Override
    public final void doWork() {
        DebugLogger.logDebugDetailed(decryptString3(35, 7, 109), decryptString3(0, 27, 99), decryptString3(27, 8, 1));
        // The listener is not null-checked here, so a null one would throw NullPointerException;
        // callers must supply one.
        this.initListener.onInitialized(this.initResult);
    }
}

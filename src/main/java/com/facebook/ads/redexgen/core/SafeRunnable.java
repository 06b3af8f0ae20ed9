package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class SafeRunnable implements Runnable {
    public static byte[] encodedStrings;
    public final RunnableHolder holder;

    public SafeRunnable(RunnableHolder runnableHolder) {
        this.holder = runnableHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!CrashGuard.isDisabled(this)) {
            try {
                PlaybackController.sendEvent(this.holder.player, decode(0, 18, 125));
            } catch (Throwable th) {
                // Throwable rather than Exception is caught, so Errors also go to CrashGuard.
                CrashGuard.handleThrowable(th, this);
            }
        }
    }

    // Decodes a slice of the obfuscated string table.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte drops by key plus 106, which is 231 for the key used here.
            bytes[i] = (byte) (bytes[i] - key - 106);
        }
        return new String(bytes);
    }

    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{61, 80, 75, 76, 86, 55, 83, 72, 96, 73, 72, 74, 82, 44, 89, 89, 86, 89};
    }

}

package com.facebook.ads.redexgen.core;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory the system has free for apps, in bytes.
 */
public final class MemoryInfo {
    private MemoryInfo() {
    }

    /**
     * -1 when the activity manager is missing.
     */
    public static long getAvailableBytes(AppContext context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
}

/*
 * Applies a capping-state update on whatever thread runs it. doWork waits on ConfigManager's ready
 * latch, then passes the stored JSON config to the shared capping store's updateCapState. If the
 * wait is interrupted, the error is logged and the update is dropped. Other throwables are handled
 * by the base class's run.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

import org.json.JSONObject;

public final class ConfigDispatchTask extends SafeRunnable2 {
    public static byte[] taskStrings;
    public final JSONObject config;

    public static void initTaskStrings() {
        taskStrings = new byte[]{122, 110, 121, 109, 105, 121, 114, 127, 101, 67, 127, 125, 108, 108, 117, 114, 123};
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeTaskString(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(taskStrings, i, i2 + i);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Each byte is XORed with i3 and then 59.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] ^ i3) ^ 59);
        }
        return new String(copyOfRange);
    }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        try {
            // Waits with no timeout until the latch reaches zero, so the update is never applied
            // before that.
            ConfigManager.readyLatch.await();
            ConfigManager.cappingStore.updateCapState(this.config);
        } catch (InterruptedException e) {
            // An interrupted task does not apply its config and is not retried.
            ConfigManager.appContext.getErrorLogger().logError(decodeTaskString(0, 17, 39), LogLevel.INTERRUPTED_ERROR, new ErrorInfo2(e));
        }
    }

    static {
        initTaskStrings();
    }

    public ConfigDispatchTask(JSONObject jSONObject) {
        this.config = jSONObject;
    }
}

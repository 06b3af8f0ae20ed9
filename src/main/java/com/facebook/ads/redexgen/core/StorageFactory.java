/*
 * Picks the storage backend. createStorage tries to build an EventStore2. If its constructor
 * throws IOException, it reports the failure through the context's error logger with
 * STORAGE_INIT_FAILED and returns a NoOpStorage, so callers get a usable Storage instead of the
 * exception. createEventDatabase just constructs an EventDatabase.
 */
package com.facebook.ads.redexgen.core;

import java.io.IOException;
import java.util.Arrays;

public final class StorageFactory {
    public static byte[] encodedStrings;
    public static final String TAG;

    static {
        // Must run before any decodeString call, which the static initializer guarantees.
        initStrings();
        TAG = StorageFactory.class.getSimpleName();
    }

    public static Storage createStorage(AppContext2 appContext) {
        Storage eventStore;
        try {
            eventStore = new EventStore2(appContext);
        } catch (IOException e) {
            appContext.getErrorLogger().logError(decodeString(0, 15, 47), LogLevel.STORAGE_INIT_FAILED, new ErrorInfo2(e));
            // Other exception types are not caught here and propagate to the caller.
            eventStore = new NoOpStorage();
        }
        return eventStore;
    }

    public static EventDatabase createEventDatabase(AppContext2 appContext) {
        return new EventDatabase(appContext);
    }

    // Strings are kept obfuscated and decoded on demand.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Subtracts key + 13 from each byte, wrapping within the byte range; adding the same
            // amount back restores the stored value.
            bytes[i] = (byte) (bytes[i] - key - 13);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-82, -95, -97, -85, -82, -96, -101, -96, -99, -80, -99, -98, -99, -81, -95};
    }
}

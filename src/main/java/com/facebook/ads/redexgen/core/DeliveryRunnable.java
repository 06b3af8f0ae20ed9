/*
 * Reports the end of a prefetch batch to the session's listener when doWork runs. The shared
 * AtomicBoolean picks the branch. When it is set, the loader gets COMPLETED, a success entry is
 * logged, A0M runs and onDelivered fires. Otherwise the loader gets INCOMPLETE, a failure entry is
 * logged, A0N runs and onFailed fires. With no listener nothing happens at all, not even logging.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.PrefetchBatchRunner;
import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.AssetCacheLogger;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeliveryRunnable extends SafeRunnable2 {

    public final PrefetchBatchRunner session;

    public final AtomicBoolean completed;

    public static byte[] obfuscatedBytes;

    public DeliveryRunnable(PrefetchBatchRunner session, AtomicBoolean completed) {
        super();
        this.session = session;
        this.completed = completed;
    }

    @Override
    public final void doWork() {
        // State machine: 2 checks the flag, 3 and 5 notify the listener, 4 ends
        int state = session.listener != null ? 2 : 4;
        while (true) {
            switch (state) {
                case 2:
                    // The flag is read once; if another thread sets it afterwards, the branch
                    // already chosen does not change.
                    state = completed.get() ? 3 : 5;
                    break;
                case 3:
                    // The loader event, the log entry and A0M all run before onDelivered, so the
                    // listener is called last.
                    AdAssetLoader.A0E(session.imageLoader, EventSource2.COMPLETED);
                    // The success entry uses level AssetCacheLogger.A02 and bytes 11 to 24 with
                    // key 66; the failure branch uses A04 and bytes 0 to 10 with key 16.
                    AssetCacheLogger.A02(AdAssetLoader.A07(session.imageLoader), session.source, AssetCacheLogger.A02,
                            decodeString(11, 14, 66), AdAssetLoader.A00(session.imageLoader));
                    session.imageLoader.A0M();
                    session.listener.onDelivered();
                    state = 4;
                    break;
                case 4:
                    return;
                case 5:
                    AdAssetLoader.A0E(session.imageLoader, EventSource2.INCOMPLETE);
                    AssetCacheLogger.A02(AdAssetLoader.A07(session.imageLoader), session.source, AssetCacheLogger.A04,
                            decodeString(0, 11, 16), AdAssetLoader.A00(session.imageLoader));
                    session.imageLoader.A0N();
                    session.listener.onFailed();
                    state = 4;
                    break;
            }
        }
    }

    // Decodes a slice of the obfuscated byte table into a string
    public static String decodeString(int offset, int length, int key) {
        byte[] data = Arrays.copyOfRange(obfuscatedBytes, offset, offset + length);
        int index = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < data.length ? 3 : 4;
                    break;
                case 3:
                    // XORs each byte with key and 0x56; for key 66 the combined mask is 0x14, for
                    // key 16 it is 0x46.
                    data[index] = (byte) (data[index] ^ key ^ 0x56);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(data);
                default:
                    break;
            }
        }
    }
    public static void initEncodedData() {
        byte[] buffer = {5, 39, 37, 46, 35, 102, 32, 39, 47, 42, 104, 87, 117, 119, 124, 113, 52, 103, 97, 119, 119, 113, 103, 103, 58};
        obfuscatedBytes = buffer;
    }
    static {
        initEncodedData();
    }
}

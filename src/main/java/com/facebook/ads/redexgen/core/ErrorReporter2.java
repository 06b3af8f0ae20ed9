/*
 * Implements FailureCallback by forwarding everything to the host AppContext2. The two throwable
 * callbacks log through the host's error logger with the same tag at different levels. The two
 * cache callbacks pass fields of an AssetRequestInfo to AssetCacheLogger. It holds no state other
 * than host, so one instance can serve many requests.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.ImageCacheEvent;
import com.facebook.ads.redexgen.X.AssetCacheLogger;
import com.facebook.ads.redexgen.X.AssetRequestInfo;

import java.util.Arrays;

public final class ErrorReporter2 implements FailureCallback {

    public final AppContext2 host;

    public static byte[] encodedBytes;

    public ErrorReporter2(AppContext2 host) {
        this.host = host;
    }

    @Override
    public final void A7a(Throwable exception) {
        // Uses the same tag as A7j, bytes 0 to 4 with key 126; only the level differs.
        host.getErrorLogger().logError(decodeString(0, 5, 126), LogLevel.WARNING, new ErrorInfo2(exception));
    }

    @Override
    public final void A7j(Throwable exception) {
        host.getErrorLogger().logError(decodeString(0, 5, 126), LogLevel.ERROR, new ErrorInfo2(exception));
    }

    @Override
    public final void onCacheResult(String owner, int value, @Nullable String message, @Nullable Integer statusCode,
                                 @Nullable Long force, AssetRequestInfo category) {
        // category must not be null, since five of its fields are read. They are passed first,
        // then value, message, statusCode and force in order, with null as the final argument.
        AssetCacheLogger.A05(host, category.A08, category.A06, category.A09, category.A07,
                category.A03, value, message, statusCode, force, null);
    }

    @Override
    public final void onCacheLookup(String label, boolean key, AssetRequestInfo context) {
        // The event takes four fields of context plus label; the boolean key is passed separately
        // to A04.
        ImageCacheEvent eventLabel =
                new ImageCacheEvent(context.A08, context.A06, context.A07, context.A03, label);
        AssetCacheLogger.A04(host, eventLabel, key);
    }

    // Decodes a slice of the obfuscated byte table into a string
    public static String decodeString(int offset, int length, int key) {
        byte[] data = Arrays.copyOfRange(encodedBytes, offset, offset + length);
        int index = 0;
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < data.length ? 3 : 4;
                    break;
                case 3:
                    // Lowers each byte by key plus 105; with key 126 that is 231, which in byte
                    // arithmetic equals adding 25.
                    data[index] = (byte) (data[index] - key - 105);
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
        byte[] buffer = {80, 84, 72, 78, 76};
        encodedBytes = buffer;
    }

    static {
        initEncodedData();
    }
}

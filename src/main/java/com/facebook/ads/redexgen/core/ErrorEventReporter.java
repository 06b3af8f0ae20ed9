/*
 * Handles error events by sending each one to the app context's error logger. The logger receives
 * the event's extra fields and a code moved into a separate range.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.Arrays;

import org.json.JSONObject;

public final class ErrorEventReporter implements ErrorEventListener {
    public static byte[] encodedStrings;
    public final AdModuleFactoryImpl errorEventHandler;
    public final AppContext context;

    static {
        initStrings();
    }

    public ErrorEventReporter(AdModuleFactoryImpl adManager, AppContext appContext) {
        this.errorEventHandler = adManager;
        this.context = appContext;
    }

    @Override
    public final void reportError(ErrorEvent errorEvent, JSONObject errorFields) {
        // Builds the error payload with the caller's fields attached as extras, at level 1.
        ErrorInfo2 errorInfo = new ErrorInfo2(decode(4, 6, 54));
        errorInfo.setExtras(errorFields);
        errorInfo.setLevel(1);
        this.context.getErrorLogger().logError(
                decode(18, 6, 102),
                4000 + errorEvent.getCode(),
                errorInfo);
        if (BuildConfigApi.isDebug()) {
            StringBuilder errorMessageBuilder = new StringBuilder();
            errorMessageBuilder.append(decode(10, 8, 115))
                    .append(errorEvent)
                    .append(decode(3, 1, 39))
                    .append(errorEvent.getCode())
                    .append(decode(0, 3, 104))
                    .append(errorFields.toString());
        }
    }

    // Decodes a slice of the XOR-encoded string table.
    public static String decode(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            // Same slice-and-XOR decoding as the other tables, with constant 0x69.
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x69);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{40, 59, 33, 102, 25, 42, 49, 49, 58, 51, 92, 111, 116, 116, 127, 118, 32, 58, 105, 122, 97, 97,
                106, 99};
    }
}

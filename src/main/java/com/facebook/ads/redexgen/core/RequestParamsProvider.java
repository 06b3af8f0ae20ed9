/*
 * Supplies the extra parameters added to each ad request. Under a restricted setting the map holds
 * only the user-agent entry. Otherwise it also holds a signed payload from HeaderValueStore.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class RequestParamsProvider implements ParamsProvider {

    public static byte[] encodedStrings;
    public final AppContext2 appContext;

    static {
        initStrings();
    }

    public RequestParamsProvider(AppContext2 appContext) {
        this.appContext = appContext;
    }

    @Override
    public final Map<String, String> buildRequestParams(boolean includeTouchData) {
        Map<String, String> params = new HashMap<>();
        // The signed entry is added only when restricted mode is off, so a restricted request
        // carries one parameter instead of two.
        if (!RequestSettings.getInstance().isRestricted()) {
            params.put(decode(0, 23, 48), HeaderValueStore.getInstance()
                    .getEntry(this.appContext, true).getSignedPayload());
        }
        // includeTouchData is passed straight through, so only the user-agent value depends on it.
        params.put(decode(23, 10, 84), UserAgentHelper.buildUserAgentString(new PackageInfoHelper(this.appContext),
                this.appContext,
                includeTouchData));
        return params;
    }

    // Decodes a slice of the XOR-encoded string table.
    public static String decode(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            // XORs each copied byte with the key and 0x3e.
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x3e);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{86, 35, 72, 76, 35, 94, 97, 97, 98, 35, 92, 97, 123, 122, 103, 96, 105, 35, 90, 97, 101, 107,
                96, 31, 25, 15, 24, 71, 11, 13, 15, 4, 30};
    }
}

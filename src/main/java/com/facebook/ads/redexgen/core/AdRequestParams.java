/*
 * Holds the inputs for one ad request, read by AdRequestCallable. The three identifiers are fixed
 * at construction, while the remaining options are public and set by callers afterwards. Two
 * default strings are decoded from the static table each time an instance is created, which works
 * because the static initializer runs before any constructor.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class AdRequestParams {

    public final String adUnitId;

    public final String placement;

    public final String title;

    @Nullable
    public Integer retryCount;

    public boolean allowCache;

    /**
     * A length of 0 yields an empty string, so creativeType stays empty until a caller assigns it.
     */
    public String creativeType = decodeString(0, 0, 45);

    /**
     * Decoded anew for every instance from all four table bytes with key 57.
     */
    public String contentUrl = decodeString(0, 4, 57);

    public boolean prefetch;

    public static byte[] encodedBytes;

    public AdRequestParams(String adUnitId, String placement, String title) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.title = title;
        // null means no retry count was given; AdRequestCallable copies it into
        // AssetRequestInfo.A02 unchanged.
        retryCount = null;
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
                    // Lowers each byte by key plus 53, wrapping within byte range.
                    data[index] = (byte) (data[index] - key - 53);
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
        byte[] buffer = {-38, -35, -49, -46};
        encodedBytes = buffer;
    }

    static {
        initEncodedData();
    }
}

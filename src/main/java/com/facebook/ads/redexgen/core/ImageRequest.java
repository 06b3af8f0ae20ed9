/*
 * Describes one image for ImageLoadCallable. Key, nominal width and height, creative id and URL
 * are fixed at construction. Placement, the optional size and the loaded flag stay public and
 * mutable. Placement defaults to a string decoded from the static table for every new instance.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class ImageRequest {

    public String placement = decodeString(0, 4, 83);

    public final String key;

    /**
     * ImageLoadCallable falls back to width and height when size is valid but does not have both
     * sides positive.
     */
    public final int width;

    public final int height;

    public final String creativeId;

    public final String imageUrl;

    @Nullable
    public ImageSize size;

    /**
     * Always false from the constructor; it is passed as the last AssetRequestInfo argument.
     */
    public boolean loaded;

    public static byte[] encodedBytes;

    public ImageRequest(String key, int width, int height, String creativeId, String imageUrl) {
        this.key = key;
        this.width = width;
        this.height = height;
        this.creativeId = creativeId;
        this.imageUrl = imageUrl;
        this.loaded = false;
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
                    // Lowers each byte by key plus 108; for key 83 that is 191.
                    data[index] = (byte) (data[index] - key - 108);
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
        byte[] buffer = {43, 46, 32, 35};
        encodedBytes = buffer;
    }

    static {
        initEncodedData();
    }
}

/*
 * Classifies the device's active connection into a NetworkType. Without the checked permission the
 * result is UNKNOWN. With it, a missing or disconnected network gives NOT_CONNECTED and a
 * connected non-mobile one gives NON_MOBILE. A mobile connection is mapped by its subtype to a 2G,
 * 3G or 4G category.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;

public final class NetworkTypeResolver {
    public static byte[] stringData;

    /**
     * Decodes a slice of stringData by XOR-ing each byte with key and 81.
     */
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 81);
        }
        return new String(bytes);
    }

    public static void initStringData() {
        stringData = new byte[]{88, 87, 93, 75, 86, 80, 93, 23, 73, 92, 75, 84, 80, 74, 74, 80, 86, 87, 23, 120, 122, 122, 124, 106, 106, 102, 119, 124, 109, 110, 118, 107, 114, 102, 106, 109, 120, 109, 124, 16, 28, 29, 29, 22, 16, 7, 26, 5, 26, 7, 10};
    }

    static {
        initStringData();
    }

    public static NetworkType getNetworkType(Context context) {
        // A result of 0 means the permission is granted; any other value skips the lookup and
        // returns UNKNOWN.
        if (context.checkCallingOrSelfPermission(decodeString(0, 39, 104)) == 0) {
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(decodeString(39, 12, 34))).getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    // Type 0 is the mobile connection type; every other connected type falls
                    // through to NON_MOBILE.
                    if (activeNetwork.getType() == 0) {
                        int networkSubType = activeNetwork.getSubtype();
                        // Subtype codes are grouped into generations; codes not listed, including
                        // 0, map to UNKNOWN rather than to a mobile category.
                        switch (networkSubType) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                return NetworkType.MOBILE_2G;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return NetworkType.MOBILE_3G;
                            case 13:
                                return NetworkType.MOBILE_4G;
                            default:
                                return NetworkType.UNKNOWN;
                        }
                    }
                    return NetworkType.NON_MOBILE;
                }
                return NetworkType.NOT_CONNECTED;
            }
            return NetworkType.NOT_CONNECTED;
        }
        return NetworkType.UNKNOWN;
    }
}

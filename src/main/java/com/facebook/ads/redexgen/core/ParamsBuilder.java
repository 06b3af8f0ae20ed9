/*
 * Fills string maps with app, SDK and device entries and keeps a cached base map. addDeviceParams
 * writes fixed values, PackageInfoHelper data and the current session ID into the caller's map.
 * getBaseParams builds its map once, with the package name plus those entries, and after that
 * returns a fresh copy on each call. Both methods synchronize on the class, so the cache is never
 * seen half filled.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ParamsBuilder {
  public static HashMap<String, String> cachedParams;
  public static byte[] stringBytes;

  // Decodes an obfuscated string from the byte table.
  public static String decodeString(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(stringBytes, offset, offset + length);

    for (int i = 0; i < bytes.length; i++) {
      // Each byte is XORed with the caller's key and then with 91.
      bytes[i] = (byte) (bytes[i] ^ key ^ 91);
    }

    return new String(bytes);
  }

  public static void initStringBytes() {
    stringBytes = new byte[]{90, 70, 126, 111, 111, 113, 126, 114, 122, 53, 34, 57, 51, 59, 50, 75, 90, 90, 72, 95, 67, 70, 78, 45, 58, 53, 99, 97, 106, 107, 98, 8, 31, 16, 4, 13, 30, 9, 8, 18, 20, 21, 72, 89, 89, 95, 76, 91, 90, 89, 118, 124, 106, 119, 113, 124, 127, 112, 122, 108, 113, 119, 122, 123, 109, 123, 123, 97, 103, 102, 119, 97, 108, 76, 80, 85, 70, 81, 80};
  }

  static {
    initStringBytes();
  }

  public static synchronized Map<String, String> addDeviceParams(AppContext context, Map<String, String> params) {
    params.put(decodeString(23, 3, 37), decodeString(56, 7, 69));
    params.put(decodeString(31, 11, 0), BuildConfigApi.getVersionName(context));
    params.put(decodeString(0, 2, 78), decodeString(49, 7, 67));
    params.put(decodeString(73, 6, 88), PackageInfoHelper.osRelease);

    PackageInfoHelper packageInfo = new PackageInfoHelper(context);

    params.put(decodeString(42, 7, 82), packageInfo.getVersionName());
    params.put(decodeString(2, 7, 100), packageInfo.getAppName());
    params.put(decodeString(15, 8, 81), String.valueOf(packageInfo.getVersionCode()));
    params.put(decodeString(26, 5, 117), packageInfo.getModel());
    // Because getBaseParams caches its map, the session ID it returns stays the one read on its
    // first call.
    params.put(decodeString(63, 10, 115), context.getAdState().getSessionId());

    return params;
  }

  public static synchronized Map<String, String> getBaseParams(AppContext context) {
    if (cachedParams != null) {
      // A copy is returned, so callers can change their map without touching the cache.
      return new HashMap(cachedParams);
    }

    cachedParams = new HashMap<>();
    cachedParams.put(decodeString(9, 6, 44), context.getPackageName());
    addDeviceParams(context, cachedParams);

    return new HashMap(cachedParams);
  }
}

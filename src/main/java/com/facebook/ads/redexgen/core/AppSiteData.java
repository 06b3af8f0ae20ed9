/*
 * Holds one app entry parsed from a JSON object: the package, activity class and fallback URL that
 * AppDeepLinkAction uses to build launch intents, plus a key hash list, a display name and an icon
 * URL. fromJson reads each field with org.json opt accessors, so missing keys become empty strings
 * rather than errors. The JSON keys come from decodeString slices of a static table that the
 * static initializer fills.
 */
package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSiteData {

  public static byte[] encodedStrings;

  static {
    initEncodedStrings();
  }

  public final String packageName;
  public final String className;
  public final String fallbackUrl;
  public final List<String> keyHashes;
  public final String displayName;
  public final String iconUrl;

  public static AppSiteData fromJson(JSONObject jsonObject) {
    AppSiteData result = null;

    // Only a null object gives null; any other object, even an empty one, produces an instance.
    if (jsonObject != null) {
      String packageName = jsonObject.optString(decodeString(18, 7, 81));
      String className = jsonObject.optString(decodeString(11, 7, 8));
      String fallbackUrl = jsonObject.optString(decodeString(0, 11, 118));
      JSONArray jsonKeyHashes = jsonObject.optJSONArray(decodeString(47, 10, 69));
      List<String> keyHashes = new ArrayList<>();

      if (jsonKeyHashes != null) {
        for (int i = 0; i < jsonKeyHashes.length(); i++) {
          // Non-string elements are turned into their text form, so the list holds one entry per
          // array element, in order.
          keyHashes.add(jsonKeyHashes.optString(i));
        }
      }

      String displayName = jsonObject.optString(decodeString(37, 10, 91));
      String iconUrl = jsonObject.optString(decodeString(25, 12, 102));
      result = new AppSiteData(packageName, className, fallbackUrl, keyHashes, displayName, iconUrl);
    }

    return result;
  }

  public final String getPackageName() {
    return packageName;
  }

  public final String getClassName() {
    return className;
  }

  public final String getFallbackUrl() {
    return fallbackUrl;
  }

  public AppSiteData(
      String packageName,
      String className,
      String fallbackUrl,
      List<String> keyHashes,
      String displayName,
      String iconUrl) {
    this.packageName = packageName;
    this.className = className;
    this.fallbackUrl = fallbackUrl;
    this.keyHashes = keyHashes;
    this.displayName = displayName;
    this.iconUrl = iconUrl;
  }

  // Decodes a slice of the encoded string table.
  public static String decodeString(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      // Each byte is XORed with key ^ 3. For key 81 that mask is 82, and applying the same XOR
      // again restores the stored byte.
      bytes[i] = (byte) (bytes[i] ^ key ^ 3);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[] {20, 5, 5, 6, 28, 1, 16, 42, 0, 7, 25, 106, 123, 123, 120, 98, 127, 110, 34, 51, 49, 57, 51, 53,
        55, 3, 4, 9, 9, 7, 4, 6, 14, 58, 16, 23, 9, 53, 57, 42, 51, 61, 44, 7, 45, 42, 49, 45, 35, 63, 25, 46,
        39, 53, 46, 35, 53};
  }
}

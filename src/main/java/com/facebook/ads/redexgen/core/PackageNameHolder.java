/*
 * Wraps a package name and turns it into a one-field JSON object, using a key decoded from a byte
 * table that the static block fills before any use; a JSON error is logged and an empty object is
 * returned.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class PackageNameHolder {
  public static byte[] encodedStrings;
  public static final String TAG;
  public final String packageName;

  static {
    initEncodedStrings();
    TAG = PackageNameHolder.class.getSimpleName();
  }

  public PackageNameHolder(String str) {
    this.packageName = str;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  @SuppressLint("BadMethodUse-android.util.Log.e")
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put(decode(19, 2, 127), this.packageName);
    } catch (JSONException e) {
      Log.e(TAG, decode(0, 19, 57), e);
    }
    return json;
  }

  // Decodes a string stored in encodedStrings.
  public static String decode(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      // Each byte is XORed with both the key and 0x4d, and the result is read with the platform
      // default charset.
      bytes[i] = (byte) (bytes[i] ^ key ^ 0x4d);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[]{49, 6, 6, 27, 6, 84, 55, 6, 17, 21, 0, 29, 26, 19, 84, 62, 39, 59, 58, 81, 92};
  }
}

/*
 * Signal value holding one string. A06 reports its byte length, A08 writes it into the given JSON
 * object under a key decoded from the byte table, and A0A compares two values by string equality.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalValue;

import java.util.Arrays;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signal holding a single string value.
 */
public final class StringSignalValue extends SignalValue<String> {
  public static byte[] encodedStrings;

  static {
    initEncodedStrings();
  }

  public StringSignalValue(long timestampUtcMS, @Nullable PackageNameHolder packageInfo,
      String value) {
    super(timestampUtcMS, packageInfo, value, ResultStatus.STRING);
  }

  @Override
  public final int A06() {
    String data = A07();
    // Counts bytes under the platform default charset, so a non-ASCII character can count as more
    // than one.
    return data.getBytes().length;
  }

  @Override
  public final JSONObject A08(JSONObject signalJson) throws JSONException {
    // The passed object is changed and returned, not copied.
    signalJson.put(decode(0, 1, 56), A07());
    return signalJson;
  }

  @Override
  public final boolean A0A(SignalValue<String> other) {
    String data = other.A07();
    return A07().equals(data);
  }

  // Decodes a string stored in encodedStrings.
  public static String decode(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (bytes[i] - key - 42);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[]{-40};
  }
}

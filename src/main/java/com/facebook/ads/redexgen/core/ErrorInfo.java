/*
 * Captures an error from signal collection in one of two forms. Built from a Throwable, it keeps
 * the exception class name, its hash, the message and a capped first stack frame under
 * SensorType.EXCEPTION. Built from a SensorType, it keeps only that type's code as the hash.
 * getSerializedSize estimates the byte cost of the stored text. toJson writes all four fields for
 * exceptions but only the hash otherwise, taking its keys from the byte table that the static
 * block fills before any decode call.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Arrays;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds information on errors that occurred during signal collection.
 */
public final class ErrorInfo {
  public static byte[] encodedStrings;
  public static final String TAG;

  public final int classHash;
  @Nullable
  public final String className;
  @Nullable
  public final String message;
  @Nullable
  public final String stackTop;
  public final SensorType errorType;

  static {
    // The table must be filled before any toJson call reaches decode, since decode reads
    // encodedStrings and would otherwise work on a null array.
    initEncodedStrings();
    TAG = ErrorInfo.class.getSimpleName();
  }

  @SuppressLint("BadMethodUse-java.lang.String.length")
  public ErrorInfo(Throwable th) {
    this.errorType = SensorType.EXCEPTION;
    this.classHash = th.getClass().getName().hashCode();
    this.className = th.getClass().getName();
    this.message = th.getMessage();
    // Only the first frame is kept, cut to 500 characters; a null or empty trace leaves stackTop
    // null.
    this.stackTop = th.getStackTrace() != null && th.getStackTrace().length > 0
        ? (th.getStackTrace()[0].toString().length() > 500
            ? th.getStackTrace()[0].toString().substring(0, 500)
            : th.getStackTrace()[0].toString())
        : null;
  }

  public ErrorInfo(SensorType errorType) {
    this.errorType = errorType;
    // Non-exception errors are identified only by their type's code, so classHash holds that code
    // instead of a name hash.
    this.classHash = errorType.getCode();
    this.className = null;
    this.message = null;
    this.stackTop = null;
  }

  public final int getClassHash() {
    return this.classHash;
  }

  public final int getSerializedSize() {
    // Sizes come from getBytes with the platform default charset, so they count encoded bytes, not
    // characters; a 19-character ASCII class name with no message and no stack top gives 19 + 4 =
    // 23.
    int classNameSize = this.className != null ? this.className.getBytes().length : 0;
    int messageSize = this.message != null ? this.message.getBytes().length : 0;
    int stackTopSize = this.stackTop != null ? this.stackTop.getBytes().length : 0;
    // The class hash takes four bytes.
    return classNameSize + 4 + messageSize + stackTopSize;
  }

  public final SensorType getErrorType() {
    return this.errorType;
  }

  @Nullable
  public final String getMessage() {
    return this.message;
  }

  @Nullable
  public final String getClassName() {
    return this.className;
  }

  @Nullable
  public final String getStackTop() {
    return this.stackTop;
  }

  @SuppressLint("BadMethodUse-android.util.Log.e")
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      switch (this.errorType) {
        case EXCEPTION:
          json.put(decode(23, 2, 84), this.classHash);
          json.put(decode(25, 2, 73), this.className);
          json.put(decode(21, 2, 43), this.message);
          json.put(decode(19, 2, 75), this.stackTop);
          break;
        default:
          json.put(decode(23, 2, 84), this.classHash);
          break;
      }
    } catch (JSONException e) {
      // A failed put is logged, and the partly filled object is still returned.
      Log.e(TAG, decode(0, 19, 112), e);
    }
    return json;
  }

  // Decodes a string stored in encodedStrings.
  public static String decode(int offset, int length, int key) {
    // copyOfRange throws if offset is past the end of the table, and pads with zero bytes if
    // offset + length runs past it.
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (bytes[i] ^ key ^ 0x41);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[]{116, 67, 67, 94, 67, 17, 114, 67, 84, 80, 69, 88, 95, 86, 17, 123, 98, 126, 127, 111,
        121, 15, 7, 112, 118, 109, 102};
  }
}

/*
 * Reports a timing measurement through the app context's error logger as a LogLevel.TIMING event.
 * report creates an ErrorInfo2 with a decoded message and level 1, attaches the JSON from
 * buildPayload as its extras, and logs it under a decoded event name. buildPayload records the
 * three long values, the duration in seconds, the result code and, if an exception is given, its
 * message.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimingEvents {
    public static byte[] encodedStrings;

    public static void initStrings() {
        encodedStrings = new byte[]{119, -120, -123, 116, -121, 124, -126, -127, -30, -29, -48, -31, -29, -50, -29, -40, -36, -44, -119, -124, -128, -125, 117, 120, 115, -121, 125, -114, 121, -45, -10, -18, -18, -16, -11, -18, -89, -43, -20, -5, -2, -10, -7, -14, -89, -52, -3, -20, -11, -5, -108, -95, -95, -98, -95, -101, -116, -92, -105, -102, -116, -113, -118, -98, -108, -91, -112, -39, -48, -33, -30, -38, -35, -42, -90, -78, -78, -82, -99, -79, -78, -97, -78, -77, -79, -99, -95, -83, -94, -93};
   }

    public static JSONObject buildPayload(AppContext appContext, long firstValue, long durationMs, long secondValue, long thirdValue, int resultCode, @Nullable Exception exception) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decode(8, 10, 102), firstValue);
            // The duration is sent in seconds as a double, e.g. 1500 ms becomes 1.5.
            jsonObject.put(decode(0, 8, 10), durationMs / 1000.0d);
            jsonObject.put(decode(55, 12, 34), secondValue);
            jsonObject.put(decode(18, 11, 11), thirdValue);
            jsonObject.put(decode(74, 16, 53), resultCode);
            // The message key appears only when an exception is passed; with JSONObject, putting a
            // null message removes the key rather than storing null.
            if (exception != null) {
                jsonObject.put(decode(50, 5, 38), exception.getMessage());
          }

      } catch (JSONException e) {
            // On a JSONException the error is logged and the partly filled object is still
            // returned, keeping the keys put before the failure.
            appContext.getErrorLogger().logException(e);
      }

        return jsonObject;
   }

    public static void report(AppContext appContext, long firstValue, long durationMs, long secondValue, long thirdValue, int resultCode, @Nullable Exception exception) {
        ErrorInfo2 errorInfo = new ErrorInfo2(decode(29, 21, 126));
        errorInfo.setLevel(1);
        errorInfo.setExtras(buildPayload(appContext, firstValue, durationMs, secondValue, thirdValue, resultCode, exception));
        appContext.getErrorLogger().logEvent(decode(67, 7, 98), LogLevel.TIMING, errorInfo);
   }

    static {
        initStrings();
   }

    // Decodes a string from the encoded string table
    public static String decode(int start, int length, int base) {
        byte[] buffer = Arrays.copyOfRange(encodedStrings, start, length + start);
        for (int index = 0; index < buffer.length; index++) {
            // Each byte has base and 9 subtracted.
            buffer[index] = (byte) (buffer[index] - base - 9);
      }
        return new String(buffer);
   }
}

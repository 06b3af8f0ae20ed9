/*
 * Static routing point for errors inside the signal client. A02 installs a single handler,
 * replacing any earlier one, and A03 gives each error to it. With no handler set, A03 writes the
 * error to the Android log under the class's simple name, with a message decoded from the byte
 * table. The static block fills the table before the tag is set.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Arrays;

public final class SignalErrorRouter
{
    public static byte[] A01;
    public static final String A02;
    public static SignalErrorHandler A00;
    
    public static void A02(SignalErrorHandler listener)
    {
        // Passing null sends later errors back to the Android log.
        A00 = listener;
    }
    
    @SuppressLint({"BadMethodUse-android.util.Log.e"})
    public static void A03(Throwable error)
    {
        if (A00 != null)
        {
            A00.ABy(error);
        }
        else
        {
            Log.e(A02, A00(0, 27, 98), error);
        }
    }
    
    // Decodes a string from a slice of the obfuscated byte table.
    public static String A00(int index, int size, int key) {
        int i = 2;
        int j = 0;
        // A small state machine decodes the slice. State 2 tests the index, state 3 subtracts key
        // and 106 from one byte and advances, and state 4 returns the text.
        byte[] encodedString = Arrays.copyOfRange(A01, index, index + size);
        while (true) {
            switch (i) {
                case 2 /*2*/:
                    i = j < encodedString.length ? 3 : 4;
                    break;
                case 3 /*3*/:
                    encodedString[j] = (byte) ((encodedString[j] - key) - 106);
                    j += 1;
                    i = 2;
                    break;
                case 4 /*4*/:
                    return new String(encodedString);
                default:
                    break;
            }
        }
    }

    public static void A01() {
        A01 = new byte[] {17, 68, 47, 49, 60, 64, 53, 59
                , 58, -20, 48, 65, 62, 53, 58, 51, -20, 49, 68, 49
                , 47, 65, 64, 53, 59, 58, -6};
    }
    
    static {
        // The table must exist before A03 can decode its log message.
        A01();
        A02 = SignalErrorRouter.class.getSimpleName();
    }
}

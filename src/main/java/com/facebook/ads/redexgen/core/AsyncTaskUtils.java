/*
 * Holds an encoded byte table that decodeString turns into text, runs an AsyncTask on a
 * caller-supplied executor where the API level allows it, and loads a class by a decoded name
 * while discarding any error.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.Arrays;
import java.util.concurrent.Executor;

public final class AsyncTaskUtils
{
    /**
     * Filled by the static initializer through initStringData; decodeString reads slices of it, so
     * it must be set before any decode.
     */
    public static byte[] encodedStrings;
    
    public static String decodeString(final int offset, final int length, final int key) {
        // copyOfRange throws if offset is negative or past the table end, and pads with zero bytes
        // when offset plus length runs beyond it.
        final byte[] copy = Arrays.copyOfRange(AsyncTaskUtils.encodedStrings, offset, offset + length);
        for (int i = 0; i < copy.length; ++i) {
            // Each byte is shifted down by key plus 99, and the byte cast wraps results outside
            // -128..127.
            copy[i] = (byte)(copy[i] - key - 99);
        }
        return new String(copy);
    }
    
    public static void initStringData() {
        AsyncTaskUtils.encodedStrings = new byte[] { 10, 23, 13, 27, 24, 18, 13, -41, 24, 28, -41, -22, 28, 34, 23, 12, -3, 10, 28, 20 };
    }
    
    public static <P, PR, R> AsyncTask<P, PR, R> executeTask(final Executor executor, final AsyncTask<P, PR, R> asyncTask, final P... params) {
        // executeOnExecutor exists from API 11; older levels fall back to execute, which ignores
        // the executor.
        if (Build.VERSION.SDK_INT >= 11) {
            asyncTask.executeOnExecutor(executor, params);
        }
        else {
            asyncTask.execute(params);
        }
        return asyncTask;
    }
    
    // Loads the class ahead of use; failures are ignored
    @SuppressLint({ "CatchGeneralException" })
    public static void preloadClass() {
        try {
            Class.forName(decodeString(0, 20, 70));
        }
        catch (Throwable t) {}
    }
    
    static {
        initStringData();
    }
}

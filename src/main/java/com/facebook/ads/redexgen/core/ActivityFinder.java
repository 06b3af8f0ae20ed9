/*
 * Finds an Activity by reflection when no other source is available. findCurrentActivity decodes
 * class, method and field names from stringData, loads that class, and calls a static no-argument
 * method to get an instance. It then reads a private map field from that instance and returns the
 * activity held by the first map value whose boolean field is false. getCurrentActivity wraps this
 * and turns any exception into null. The static initializer fills stringData, and decode depends
 * on that having run.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class ActivityFinder {

    @Nullable
    public static Activity getCurrentActivity() {
        // Stays null when the lookup throws, when the map field is null, or when no record has its
        // flag cleared.
        Activity activity = null;
        try {
            // Every failure is swallowed here, including a missing class or field and a failed
            // cast, so callers only ever see null for it.
            activity = findCurrentActivity();
        } catch (Exception e) {
            // Ignore exceptions and return null
        }

        return activity;
    }

    public static Activity findCurrentActivity()
            throws ClassNotFoundException, NoSuchMethodException,
                   NoSuchFieldException, InvocationTargetException,
                   IllegalAccessException {
        // Use reflection to pull the current Activity. The fields are private,
        // so they are made accessible before being read.
        Class hostClass = null;
        Object hostInstance = null;

        hostClass = Class.forName(decode(38, 26, 35));
        Method method = hostClass.getMethod(decode(0, 21, 116));
        // Passing null as the target works only because the method is static; its return value is
        // the object whose private field is read next.
        hostInstance = method.invoke(null);

        Field field = hostClass.getDeclaredField(decode(27, 11, 26));
        field.setAccessible(true);
        // Reads the field from the object returned above, so a null instance would make this
        // throw, and getCurrentActivity would then report null.
        Object recordsObj = field.get(hostInstance);

        // A missing map yields null.
        Activity activity = null;
        if (recordsObj != null) {
            Collection records =
                    ((Map) recordsObj).values();

            // The map's own iteration order decides which record counts as first when several have
            // the flag cleared.
            for (Object record : records) {
                // Only the first record whose boolean flag is not set is reported.
                Class recordClass = record.getClass();
                Field flagField = recordClass
                        .getDeclaredField(decode(21, 6, 64));
                flagField.setAccessible(true);
                boolean flagSet = flagField.getBoolean(record);
                if (!flagSet) {
                    Field activityField = recordClass
                            .getDeclaredField(decode(64, 8, 14));
                    activityField.setAccessible(true);
                    // A record field holding a non-Activity object throws ClassCastException here,
                    // which getCurrentActivity turns into null.
                    activity = (Activity) activityField.get(record);
                    break;
                }
            }

        }
        return activity;
    }

    public static String decode(final int index, final int length, final int key) {
        // Arrays.copyOfRange throws when index is past the end of stringData, and pads with zero
        // bytes when index + length runs beyond it.
        byte[] bytes = Arrays.copyOfRange(stringData, index, index + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is reduced by key + 73 and narrowed back to a byte, so it wraps around;
            // for example key 26 subtracts 99 from every byte.
            bytes[i] = (byte) (bytes[i] - key - 73);
        }
        // Uses the platform default charset.
        return new String(bytes);
    }

    public static void initStringData() {
        stringData = new byte[]{32, 50, 47, 47, 34, 43, 49, -2, 32, 49, 38, 51, 38, 49, 54, 17, 37, 47, 34, 30, 33, -7, -22, -2, -4, -18, -19, -48, -92, -58, -41, -52, -39, -52, -41, -52, -56, -42, -51, -38, -48, -34, -37, -43, -48, -102, -51, -36, -36, -102, -83, -49, -32, -43, -30, -43, -32, -27, -64, -44, -34, -47, -51, -48, -72, -70, -53, -64, -51, -64, -53, -48};
    }

    /**
     * Public and mutable, so replacing the array changes what every later decode call returns.
     */
    public static byte[] stringData;

    static {
        // Runs when the class initializes, before any static method can call decode.
        initStringData();
    }
}

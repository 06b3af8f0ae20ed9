/*
 * Provides the system-property signals: it looks up a class through the context's class loader and
 * a public one-String method on that class, and A0G hands an entry list to
 * SystemPropertiesProvider, whose readers call that method once per property.
 * SystemPropertiesProvider passes its map back through the static A01 to the private A02, which
 * stamps it with SystemClock.elapsedRealtime and status STRING as a SignalValueMap. A failed
 * lookup is logged and leaves the field null, so each reader keeps its fallback string.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.ads.redexgen.core.ResultStatus;
import com.facebook.ads.redexgen.core.SignalValueMap;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Resolves a class and a one-String-parameter method into static fields that SystemPropertyValue reads. Each
 * construction overwrites them for every reader.
 */
public final class SystemPropertySignals extends SignalProviderBase {
    public static final String A04;
    @Nullable
    public static Class A01;
    @Nullable
    public static Method A02;

    @SuppressLint({ "BadMethodUse-android.util.Log.e" })
    @Nullable
    public static Class A04(final Context context) {
        Class loaded;
        try {
            // A missing class is logged under the tag A04 and gives null rather than an exception.
            loaded = context.getClassLoader().loadClass(A05(55, 27, 75));
        } catch (ClassNotFoundException e) {
            Log.e(A04, A05(0, 27, 34), e);
            loaded = null;
        }
        return loaded;
    }

    @SuppressLint({ "BadMethodUse-android.util.Log.e" })
    @Nullable
    public static Method A06() {
        Method method = null;
        try {
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = String.class;
            // With no class loaded the lookup is skipped and null is returned; getMethod finds
            // only public methods, and a missing one is logged and also gives null.
            if (A01 != null) {
                method = A01.getMethod(A05(82, 3, 43), parameterTypes);
            }
        } catch (NoSuchMethodException e) {
            Log.e(A04, A05(27, 28, 127), e);
        }
        return method;
    }

    public final Context A00;
    public static byte[] A03;

    static {
        // The byte table must be filled before A05 decodes anything, including the log messages of
        // A04 and A06.
        A08();
        A04 = SystemPropertySignals.class.getSimpleName();
    }

    public SystemPropertySignals(final Context context, final SignalClientConfig config) {
        super(context, config);
        A00 = context;
        // The class must be assigned before A06 runs, because A06 looks the method up on A01;
        // swapping these two lines would search the previous construction's class, or none.
        A01 = SystemPropertySignals.A04(A00);
        A02 = SystemPropertySignals.A06();
    }

    @SuppressLint({ "Nullable Dereference" })
    private SignalValue A02(final HashMap<String, SystemPropertyValue> map) {
        return new SignalValueMap<>(SystemClock.elapsedRealtime(), A02(), map, ResultStatus.STRING);
    }

    public final SignalCollector A0G(List<SignalSourceEntry> list) {
        return new SystemPropertiesProvider(this, list);
    }

    /**
     * Bridge that lets SystemPropertiesProvider reach the private A02.
     */
    public static SignalValue A01(SystemPropertySignals reader, HashMap map) {
        return reader.A02(map);
    }

    public static Class A03() {
        return A01;
    }

    public static Method A07() {
        return A02;
    }

    /**
     * Same decoding as SystemPropertyValue, but 60 is added to the key instead of 74.
     */
    public static String A05(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A03, offset, offset + length);
        int index = 0;
        int state = 2;
        while(true) {
            switch(state) {
                case 2:
                    state = index < bytes.length ? 3 : 4;
                    break;
                case 3:
                    bytes[index] = ((byte)(bytes[index] - key - 60));
                    index += 1;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
            }
        }
    }

    public static void A08() {
        A03 = new byte[] {
            -93, -48, -48, -51, -48, 126, -60, -61, -46, -63,
            -58, -57, -52, -59, 126, -79, -41, -47, -46, -61,
            -53, 126, -95, -54, -65, -47, -47, 0, 45, 45,
            42, 45, -37, 33, 32, 47, 30, 35, 36, 41,
            34, -37, 14, 52, 46, 47, 32, 40, -37, 8,
            32, 47, 35, 42, 31, -24, -11, -21, -7, -10,
            -16, -21, -75, -10, -6, -75, -38, 0, -6, -5,
            -20, -12, -41, -7, -10, -9, -20, -7, -5, -16,
            -20, -6, -50, -52, -37
        };
    }
}

/*
 * Copies ten properties of one android Sensor into final fields, then compares two such copies,
 * estimates their serialized size and writes them out as a JSONObject. The ten JSON keys are
 * decoded per instance from the static byte table A0K, which the static block fills at class load,
 * before any instance can exist. ACt pairs each key field with the value field declared after it,
 * so A08 holds A03, A09 holds A04, and so on down to A0H with A07. ACe's count and A7G's
 * comparison cover the same ten values.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.os.Build;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorSnapshot implements ListSignalItem {
    /**
     * Instance initializers decode all ten keys again for every SensorSnapshot. This relies on A0K having been
     * filled by the static block.
     */
    public final String A08 = A00(2, 2, 16);
    public final int A03;
    public final String A09 = A00(10, 3, 123);
    public final int A04;
    public final String A0A = A00(8, 2, 15);
    public final float A00;
    public final String A0B = A00(4, 3, 4);
    public final int A05;
    public final String A0C = A00(1, 1, 67);
    public final String A0I;
    public final String A0D = A00(19, 1, 108);
    public final float A01;
    public final String A0E = A00(7, 1, 71);
    public final float A02;
    public final String A0F = A00(0, 1, 107);
    public final int A06;
    public final String A0G = A00(16, 3, 22);
    public final String A0J;
    public final String A0H = A00(13, 3, 93);
    public final int A07;

    public SensorSnapshot(Sensor sensor) {
        // Sensor.getId exists from API 24 and getMaxDelay from API 21; below those levels the
        // field is 0, and the method that the device lacks is never called.
        this.A03 = Build.VERSION.SDK_INT < 24 ? 0 : sensor.getId();
        this.A04 = Build.VERSION.SDK_INT < 21 ? 0 : sensor.getMaxDelay();
        this.A00 = sensor.getMaximumRange();
        this.A05 = sensor.getMinDelay();
        this.A0I = sensor.getName();
        this.A01 = sensor.getPower();
        this.A02 = sensor.getResolution();
        this.A06 = sensor.getType();
        this.A0J = sensor.getVendor();
        this.A07 = sensor.getVersion();
    }

    /**
     * obj must be a SensorSnapshot; any other type throws ClassCastException.
     */
    @Override
    public final boolean A7G(Object obj) {
        SensorSnapshot sensorInfo = (SensorSnapshot) obj;
        // Floats count as equal when they differ by less than SignalClientConfig.A01(). Ints match exactly, and
        // name and vendor go through SignalClientHelper.A0F.
        return this.A03 == sensorInfo.A03
                && this.A04 == sensorInfo.A04
                && Math.abs(this.A00 - sensorInfo.A00) < SignalClientConfig.A01()
                && this.A05 == sensorInfo.A05
                && SignalClientHelper.A0F(this.A0I, sensorInfo.A0I)
                && Math.abs(this.A01 - sensorInfo.A01) < SignalClientConfig.A01()
                && Math.abs(this.A02 - sensorInfo.A02) < SignalClientConfig.A01()
                && this.A06 == sensorInfo.A06
                && SignalClientHelper.A0F(this.A0J, sensorInfo.A0J)
                && this.A07 == sensorInfo.A07;
    }

    @Override
    public final int ACe() {
        // Adds each key's length, 4 for each of the eight numeric values, and the real lengths of
        // name and vendor. For example, a name of 10 characters and a vendor of 6 give the key
        // lengths plus 32 plus 16.
        return this.A08.length() + 4 + this.A09.length() + 4 + this.A0A.length() + 4 + this.A0B.length() + 4 + this.A0C.length() + this.A0I.length() + this.A0D.length() + 4 + this.A0E.length() + 4 + this.A0F.length() + 4 + this.A0G.length() + this.A0J.length() + this.A0H.length() + 4;
    }

    @Override
    @SuppressLint({"CatchGeneralException"})
    public final JSONObject ACt() throws JSONException {
        JSONObject object = new JSONObject();
        // JSONObject.put refuses a NaN or infinite float with a JSONException. The catch then
        // keeps every key already put, so the object can come back with only some of the ten
        // entries.
        try {
            object.put(this.A08, this.A03);
            object.put(this.A09, this.A04);
            object.put(this.A0A, this.A00);
            object.put(this.A0B, this.A05);
            object.put(this.A0C, this.A0I);
            object.put(this.A0D, this.A01);
            object.put(this.A0E, this.A02);
            object.put(this.A0F, this.A06);
            object.put(this.A0G, this.A0J);
            object.put(this.A0H, this.A07);
        } catch (Throwable error) {
            // Errors are reported through SignalErrorRouter and never rethrown, so callers always get an object
            // back.
            SignalErrorRouter.A03(error);
        }
        return object;
    }

    static {
        A01();
    }

    public static void A01() {
        // Runs once from the static block; each A00 call reads a slice of this array and never
        // writes to it.
        A0K = new byte[]{28, -18, -74, -79, -82, -86, -91, -10, -71, -66, 37, 25, 28, 16, -1, 12, -55, -72, -63, 25};
    }

    public static byte[] A0K;

    // Decodes a slice of the encoded string table.
    public static String A00(int offset, int length, int key) {
        // Works on a copy of the slice so that the shared table stays the same for later calls.
        // Bytes past the table's end come back as zeros, as Arrays.copyOfRange pads them.
        byte[] copyOfRange = Arrays.copyOfRange(A0K, offset, offset + length);
        int index = 0;
        // State 2 tests the index, state 3 changes one byte and goes back to 2, and state 4 builds
        // the string. This is a plain loop over the copy, and each subtraction wraps to a byte
        // through the cast.
        int state = 2;
        while (true) {
            switch (state) {
                case 2:
                    state = index < copyOfRange.length ? 3 : 4;
                    break;
                case 3:
                    // The arithmetic runs in int and the cast keeps the low eight bits, so a
                    // result below -128 wraps around.
                    copyOfRange[index] = (byte) (copyOfRange[index] - key - 61);
                    index++;
                    state = 2;
                    break;
                case 4:
                    // new String(byte[]) decodes with the platform default charset.
                    return new String(copyOfRange);
            }
        }
    }
}

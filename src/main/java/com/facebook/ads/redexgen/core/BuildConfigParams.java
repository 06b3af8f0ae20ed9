package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;

import com.facebook.ads.redexgen.X.ListSignalItem;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads six static fields of an optional class by reflection at construction and keeps them as
 * four nullable strings, one Boolean and one Integer, exposed as a list signal item. Field names
 * and JSON keys are decoded from a static byte table that is loaded before any constructor runs.
 * A7G compares two items field by field, ACe estimates a serialized size from key lengths plus
 * fixed widths, and ACt writes the six values under short keys. A null class, a missing field or
 * any reflection failure leaves only the matching value null.
 */
public final class BuildConfigParams implements ListSignalItem {
    public static byte[] encodedStrings;

    @Nullable
    public final Boolean booleanValue;

    @Nullable
    public final String thirdString;

    @Nullable
    public final Integer integerValue;

    @Nullable
    public final String fourthString;

    @Nullable
    public final String firstString;

    @Nullable
    public final String secondString;

    @Nullable
    public final Class buildConfigClass;

    static {
        initEncodedStrings();
    }

    /**
     * Each read is independent, so one missing field does not stop the others from being filled.
     */
    public BuildConfigParams(@Nullable Class buildConfigClass) {
        this.buildConfigClass = buildConfigClass;
        this.firstString = (String) readStaticField(decode(31, 14, 75));
        this.secondString = (String) readStaticField(decode(0, 10, 18));
        this.booleanValue = readBoolean();
        this.thirdString = (String) readStaticField(decode(46, 6, 21));
        this.integerValue = readInteger();
        this.fourthString = (String) readStaticField(decode(52, 12, 105));
    }

    @Nullable
    private Boolean readBoolean() {
        Boolean value;
        // A value of any other type, such as a String, yields null rather than a cast failure.
        Object buildConfigFieldvalue = readStaticField(decode(65, 5, 103));
        if (buildConfigFieldvalue != null && (buildConfigFieldvalue instanceof Boolean)) {
            value = (Boolean) buildConfigFieldvalue;
        } else {
            value = null;
        }
        return value;
    }

    @Nullable
    private final Integer readInteger() {
        Integer integer;
        // Only a boxed Integer is accepted; a Long or a String value in that field is treated as
        // absent.
        Object buildConfigFieldvalue = readStaticField(decode(10, 12, 24));
        if (buildConfigFieldvalue != null && (buildConfigFieldvalue instanceof Integer)) {
            integer = (Integer) buildConfigFieldvalue;
        } else {
            integer = null;
        }
        return integer;
    }

    // Reads a static field of the build config class; null when absent or unreadable.
    @Nullable
    @SuppressLint({"CatchGeneralException"})
    private Object readStaticField(String fieldName) {
        if (this.buildConfigClass == null) {
            return null;
        }
        try {
            Field declaredField = this.buildConfigClass.getDeclaredField(fieldName);
            // setAccessible allows private fields to be read, and get(null) works only for static
            // fields; an instance field throws, and the catch turns that into null.
            declaredField.setAccessible(true);
            return declaredField.get(null);
        } catch (Throwable th) {
            return null;
        }
    }

    // A missing value on this side makes the two differ.
    @Override
    public final boolean A7G(Object object) {
        // The argument must be a BuildConfigParams, or the cast throws ClassCastException. Because
        // a null on this side fails the check, an item with any null field never matches another
        // item, not even itself.
        BuildConfigParams buildConfigParams = (BuildConfigParams) object;
        if (this.firstString != null && this.firstString.equals(buildConfigParams.firstString)) {
            if (this.secondString != null && this.secondString.equals(buildConfigParams.secondString)) {
                if (this.booleanValue != null && this.booleanValue.equals(buildConfigParams.booleanValue)) {
                    if (this.thirdString != null && this.thirdString.equals(buildConfigParams.thirdString)) {
                        if (this.integerValue != null && this.integerValue.equals(buildConfigParams.integerValue)) {
                            if (this.fourthString != null && this.fourthString.equals(buildConfigParams.fourthString)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    @SuppressLint({"BadMethodUse-java.lang.String.length"})
    public final int ACe() {
        // Sums the character counts of the six JSON keys and adds a fixed 12.
        int result = 0 + decode(24, 3, 107).length() + decode(22, 2, 91).length() + decode(64, 1, 87).length() + decode(45, 1, 9).length() + decode(27, 2, 27).length() + decode(29, 2, 112).length() + 4 + 8;
        // Null strings add nothing, and lengths are counted in UTF-16 chars, not encoded bytes.
        int length = 0 + (this.firstString != null ? this.firstString.length() : 0) + (this.secondString != null ? this.secondString.length() : 0) + (this.thirdString != null ? this.thirdString.length() : 0) + (this.fourthString != null ? this.fourthString.length() : 0);
        return result + length;
    }

    @Override
    public final JSONObject ACt() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so absent fields are left out of the
        // output rather than written as null.
        json.put(decode(24, 3, 107), this.firstString).put(decode(22, 2, 91), this.secondString).put(decode(64, 1, 87), this.booleanValue).put(decode(45, 1, 9), this.thirdString).put(decode(27, 2, 27), this.integerValue).put(decode(29, 2, 112), this.fourthString);
        return json;
    }

    // Decodes a string from the shared byte table.
    public static String decode(int start, int byteCount, int offset) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, start, start + byteCount);
        for (int i = 0; i < copyOfRange.length; i++) {
            // The fixed shift in this class is 77, added to the caller's offset.
            copyOfRange[i] = (byte) (copyOfRange[i] - offset - 77);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-95, -76, -88, -85, -93, -66, -77, -72, -81, -92, -69, -86, -73, -72, -82, -76, -77, -60, -88, -76, -87, -86, 10, 28, 25, 33, 28, -34, -53, 51, 43, -39, -24, -24, -28, -31, -37, -39, -20, -31, -25, -26, -9, -31, -36, -68, -88, -82, -93, -72, -79, -76, 12, -5, 8, 9, -1, 5, 4, 21, 4, -9, 3, -5, 8, -8, -7, -10, 9, -5};
    }
}

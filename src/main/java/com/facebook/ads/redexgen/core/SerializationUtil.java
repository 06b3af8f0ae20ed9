/*
 * Converts a Serializable to bytes and back through an Android Parcel, passing null through
 * unchanged in both directions.
 */
package com.facebook.ads.redexgen.core;

import android.os.Parcel;
import android.support.annotation.Nullable;

import java.io.Serializable;

public final class SerializationUtil {
    @Nullable
    public static byte[] serialize(@Nullable Serializable serializable) {
        byte[] bytes = null;
        if (serializable == null) {
            bytes = null;
        } else {
            Parcel parcel = Parcel.obtain();
            parcel.writeSerializable(serializable);
            bytes = parcel.marshall();
            // Each obtained Parcel is recycled after use, returning it to the pool.
            parcel.recycle();
        }
        return bytes;
    }

    @Nullable
    public static Serializable deserialize(@Nullable byte[] bytes) {
        Serializable object = null;
        if (bytes == null) {
            object = null;
        } else {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // The position is reset to 0 so readSerializable starts at the beginning of the copied
            // bytes.
            parcel.setDataPosition(0);
            object = parcel.readSerializable();
            parcel.recycle();
        }
        return object;
    }
}

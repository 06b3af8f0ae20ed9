package com.facebook.ads.redexgen.core;

import android.os.Parcel;

/**
 * One component of a scheduled splice event: the elementary stream tag and its UTC splice time.
 */
public final class SpliceComponent {
    public final int componentTag;
    public final long utcSpliceTime;

    /**
     * The last argument is unused; callers pass null.
     */
    public SpliceComponent(int componentTag, long utcSpliceTime, Object unused) {
        this.componentTag = componentTag;
        this.utcSpliceTime = utcSpliceTime;
    }

    public static SpliceComponent createFromParcel(Parcel in) {
        return new SpliceComponent(in.readInt(), in.readLong(), null);
    }

    public static void writeToParcel(SpliceComponent component, Parcel out) {
        out.writeInt(component.componentTag);
        out.writeLong(component.utcSpliceTime);
    }
}

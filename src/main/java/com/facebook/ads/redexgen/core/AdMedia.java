package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * The images a full-screen ad gives for the two screen orientations (AdContent.getMedia); either
 * is null when the ad data has none.
 */
public final class AdMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    @Nullable
    public final AdImage landscape;
    @Nullable
    public final AdImage portrait;

    public AdMedia(@Nullable AdImage landscape, @Nullable AdImage portrait) {
        this.landscape = landscape;
        this.portrait = portrait;
    }
}

package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X._2m;

import java.io.Serializable;

/**
 * The media of one ad entry (AdData.A0D): its main media (A05), the address of the image shown
 * for it (A06) and of its media file (A07), empty when the entry has none.
 */
public final class AdDataMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private final _2m media;

    public AdDataMedia(_2m media) {
        this.media = media;
    }

    public final _2m A05() {
        return this.media;
    }

    public final String A06() {
        return this.media.A0D();
    }

    public final String A07() {
        return this.media.A0E();
    }
}

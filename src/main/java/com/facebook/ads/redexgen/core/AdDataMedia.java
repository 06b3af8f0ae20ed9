package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.FullScreenAdMedia;

import java.io.Serializable;

/**
 * The media of one ad entry (AdData.A0D): its main media (A05), the address of the image shown
 * for it (A06) and of its media file (A07), empty when the entry has none, and how long the
 * full-screen video can't be skipped (A02) and counts down before close unlocks (A03), in seconds.
 */
public final class AdDataMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String UNSKIPPABLE_SECONDS_KEY = "unskippable_seconds";
    public static final String COUNTDOWN_SECONDS_KEY = "countdown_seconds";

    private final FullScreenAdMedia media;
    private final int unskippableSeconds;
    private final int countdownSeconds;

    public AdDataMedia(FullScreenAdMedia media, int unskippableSeconds, int countdownSeconds) {
        this.media = media;
        this.unskippableSeconds = unskippableSeconds;
        this.countdownSeconds = countdownSeconds;
    }

    public final int A02() {
        return this.unskippableSeconds;
    }

    public final int A03() {
        return this.countdownSeconds;
    }

    public final FullScreenAdMedia A05() {
        return this.media;
    }

    public final String A06() {
        return this.media.A0D();
    }

    public final String A07() {
        return this.media.A0E();
    }
}

/*
 * Each setter stores one text and returns the same builder, so calls chain in any order, and a
 * repeated setter keeps only the last text; A08 passes the builder itself to AdCopy.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdCopy;

/**
 * Builds the texts of a full-screen ad (AdCopy) from its parsed ad data (AdJsonParser.parseAdCopy);
 * a text never set stays null.
 */
public final class AdCopyBuilder {
    public String A00;
    public String A01;
    public String A02;
    public String A03;

    public static String A00(AdCopyBuilder builder) {
        return builder.A00;
    }

    public static String A01(AdCopyBuilder builder) {
        return builder.A01;
    }

    public static String A02(AdCopyBuilder builder) {
        return builder.A02;
    }

    public static String A03(AdCopyBuilder builder) {
        return builder.A03;
    }

    public final AdCopyBuilder A04(String text) {
        this.A00 = text;
        return this;
    }

    /**
     * Setter and field numbers don't line up: A05 writes field A03, A07 writes A01, and A06 writes
     * A02.
     */
    public final AdCopyBuilder A05(String text) {
        this.A03 = text;
        return this;
    }

    public final AdCopyBuilder A06(String text) {
        this.A02 = text;
        return this;
    }

    public final AdCopyBuilder A07(String text) {
        this.A01 = text;
        return this;
    }

    /**
     * Each call makes a new AdCopy from this builder.
     */
    public final AdCopy A08() {
        return new AdCopy(this, null);
    }
}

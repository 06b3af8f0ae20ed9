package com.facebook.ads.redexgen.core;

import java.io.Serializable;

/**
 * The texts of one ad entry (AdData.A0E): its title (A06) and its description (A01), empty when
 * the entry has none.
 */
public final class AdDataText implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String description;

    public AdDataText(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public final String A06() {
        return this.title;
    }

    public final String A01() {
        return this.description;
    }
}

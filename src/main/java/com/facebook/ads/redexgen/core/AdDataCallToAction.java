package com.facebook.ads.redexgen.core;

import java.io.Serializable;

/**
 * The call to action of one ad entry (AdData.A0F): the text its button shows and the link it
 * opens.
 */
public final class AdDataCallToAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String text;
    private final String link;

    public AdDataCallToAction(String text, String link) {
        this.text = text;
        this.link = link;
    }

    public final String getText() {
        return this.text;
    }

    public final String getLink() {
        return this.link;
    }
}

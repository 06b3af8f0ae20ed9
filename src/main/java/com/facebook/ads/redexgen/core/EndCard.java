package com.facebook.ads.redexgen.core;

import java.io.Serializable;

/**
 * The texts a full-screen ad's end card shows beside its headline and body (AdContent.getEndCard):
 * the subtitle and the social context line. Built by X.EndCardBuilder.
 */
public final class EndCard implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String subtitle;
    public final String socialContext;

    public EndCard(String subtitle, String socialContext) {
        this.subtitle = subtitle;
        this.socialContext = socialContext;
    }
}

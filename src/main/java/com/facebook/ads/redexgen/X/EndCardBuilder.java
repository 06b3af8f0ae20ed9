package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.EndCard;

/**
 * Builds the details of a full-screen ad's end card (EndCard) from its parsed ad data
 * (AdJsonParser.parseAdDetails); a text never set stays null.
 */
public final class EndCardBuilder {
    public String A00;
    public String A01;

    public final EndCardBuilder A02(String subtitle) {
        this.A00 = subtitle;
        return this;
    }

    public final EndCardBuilder A03(String socialContext) {
        this.A01 = socialContext;
        return this;
    }

    public final EndCard A04() {
        return new EndCard(this.A00, this.A01);
    }
}

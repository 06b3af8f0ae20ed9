package com.facebook.ads.redexgen.core;

/**
 * The item of one carousel card (AdCardView) in an AdCardAdapter's list.
 */
public final class AdCardHolder extends BaseAdItem {
    private final AdCardView cardView;

    public AdCardHolder(AdCardView cardView) {
        super(cardView);
        this.cardView = cardView;
    }

    public final AdCardView getCardView() {
        return this.cardView;
    }
}

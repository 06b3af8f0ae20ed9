package com.facebook.ads.internal.api;

import android.content.Context;

/**
 * Gives the bidder token: the packed environment of the device and app that a bidding server
 * sends back with its bid.
 */
public interface BidderTokenProviderApi {
    String getBidderToken(Context context);

    /**
     * The stored server settings changed (X ProcessSettingsLoader calls it after storing them), so a token made
     * before no longer holds.
     */
    void A05();
}

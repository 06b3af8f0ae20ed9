package com.facebook.ads;

import java.io.Serializable;

/**
 * The reward an app grants for a rewarded ad: the user it goes to, its currency and amount. The
 * library passes it on to the ad and to the reward server's callback URL; it travels with the ad's
 * content to the ad activity.
 */
public final class RewardData implements Serializable {
    private final String userID;
    private final String currency;
    private final int quantity;

    public RewardData(String userID, String currency, int quantity) {
        this.userID = userID;
        this.currency = currency;
        this.quantity = quantity;
    }

    public String getUserID() {
        return this.userID;
    }

    public String getCurrency() {
        return this.currency;
    }

    public int getQuantity() {
        return this.quantity;
    }
}

package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ActivityHost;

/**
 * Hears how the reward-URL request of a PZ ended and tells the PZ's activity listener (the ad
 * activity, which passes it on to the ad): A00 when the reward server accepted it (a 2xx answer),
 * A01 otherwise.
 */
public final class Pa {
    public static final String A00 = Pa.class.getName() + ".reward_server_success";
    public static final String A01 = Pa.class.getName() + ".reward_server_failed";

    public final PZ A02;

    public Pa(PZ pz) {
        this.A02 = pz;
    }

    /**
     * Called on the main thread with the HTTP status of the reward request; 0 when it failed
     * without an answer.
     */
    public final void A03(int statusCode) {
        ActivityHost listener = PZ.A00(this.A02);
        if (listener == null) {
            return;
        }
        listener.performAction(statusCode >= 200 && statusCode < 300 ? A00 : A01);
    }
}

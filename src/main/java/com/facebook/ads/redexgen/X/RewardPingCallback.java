package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ActivityHost;

/**
 * Hears how the reward-URL request of a RewardServerPing ended and tells the RewardServerPing's activity listener (the ad
 * activity, which passes it on to the ad): A00 when the reward server accepted it (a 2xx answer),
 * A01 otherwise.
 */
public final class RewardPingCallback {
    public static final String A00 = RewardPingCallback.class.getName() + ".reward_server_success";
    public static final String A01 = RewardPingCallback.class.getName() + ".reward_server_failed";

    public final RewardServerPing A02;

    public RewardPingCallback(RewardServerPing pz) {
        this.A02 = pz;
    }

    /**
     * Called on the main thread with the HTTP status of the reward request; 0 when it failed
     * without an answer.
     */
    public final void A03(int statusCode) {
        ActivityHost listener = RewardServerPing.A00(this.A02);
        if (listener == null) {
            return;
        }
        listener.performAction(statusCode >= 200 && statusCode < 300 ? A00 : A01);
    }
}

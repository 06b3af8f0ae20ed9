package com.facebook.ads.redexgen.X;

/**
 * Hears the reward overlay's buttons: A8R to go on watching, A8S to leave the video.
 */
public interface RewardOverlayListener {
    void A8R();

    void A8S();
}

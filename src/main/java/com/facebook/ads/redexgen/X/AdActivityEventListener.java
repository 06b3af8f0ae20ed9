package com.facebook.ads.redexgen.X;

/**
 * Listener of the ad activity: told each event of the shown ad by its name.
 */
public interface AdActivityEventListener {
    void A3j(String event);
}

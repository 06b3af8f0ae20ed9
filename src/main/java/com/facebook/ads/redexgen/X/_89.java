package com.facebook.ads.redexgen.X;

/**
 * Listener of the ad activity: told each event of the shown ad by its name.
 */
public interface _89 {
    void A3j(String event);
}

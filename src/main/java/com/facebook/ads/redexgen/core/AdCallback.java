package com.facebook.ads.redexgen.core;

/**
 * What an ImpressionTracker runs when the view it watches has been viewable long enough (the
 * impression).
 */
public abstract class AdCallback {
    public abstract void execute();
}

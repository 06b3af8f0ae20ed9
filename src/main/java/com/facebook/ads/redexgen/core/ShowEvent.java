package com.facebook.ads.redexgen.core;

/**
 * Sent by the full-screen player when its activity pauses.
 */
public final class ShowEvent extends Event {
}

package com.facebook.ads.redexgen.core;

/**
 * Posted when the player starts playing.
 */
public final class AdStartEvent extends Event {
}

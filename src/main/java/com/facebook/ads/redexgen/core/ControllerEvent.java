package com.facebook.ads.redexgen.core;

/**
 * Posted when playback is paused.
 */
public final class ControllerEvent extends Event {
}

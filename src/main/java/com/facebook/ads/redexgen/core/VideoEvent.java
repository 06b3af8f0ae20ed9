package com.facebook.ads.redexgen.core;

/**
 * A general video event of a full-screen video ad view (AdActivityHost).
 */
public final class VideoEvent extends Event {
}

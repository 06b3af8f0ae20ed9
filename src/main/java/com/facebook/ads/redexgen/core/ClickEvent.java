package com.facebook.ads.redexgen.core;

/**
 * Sent by the full-screen player when its activity resumes.
 */
public final class ClickEvent extends Event {
}

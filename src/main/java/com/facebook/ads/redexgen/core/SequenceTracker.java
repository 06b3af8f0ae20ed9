package com.facebook.ads.redexgen.core;

/**
 * The owner a SequenceNumber is kept for; SequenceNumber only holds it, no member of it is used.
 */
public interface SequenceTracker {
}

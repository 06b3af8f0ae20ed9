package com.facebook.ads.internal.exoplayer2.metadata.scte35;

/**
 * The splice_null command: carries nothing.
 */
public final class SpliceNullCommand extends SpliceCommand {
}

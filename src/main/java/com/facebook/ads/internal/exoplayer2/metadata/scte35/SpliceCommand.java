package com.facebook.ads.internal.exoplayer2.metadata.scte35;

import com.facebook.ads.internal.exoplayer2.metadata.Metadata;

/**
 * The command of an SCTE-35 splice info section.
 */
public abstract class SpliceCommand implements Metadata.Entry {
}

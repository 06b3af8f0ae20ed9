package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.exoplayer2.metadata.Metadata;

/**
 * Decodes one buffer of a metadata stream.
 */
public interface MetadataDecoder {
    Metadata decode(DecoderInput inputBuffer) throws MetadataException;
}

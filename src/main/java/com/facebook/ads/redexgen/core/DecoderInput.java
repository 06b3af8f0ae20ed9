package com.facebook.ads.redexgen.core;

import java.nio.ByteBuffer;

/**
 * Input of a metadata decoder: a stream buffer plus the offset of its subsample times.
 */
public class DecoderInput extends StreamDecoderInput {
    public long subsampleOffsetUs;

    public DecoderInput(ByteBuffer data, long timeUs, long subsampleOffsetUs) {
        super(data, timeUs);
        this.subsampleOffsetUs = subsampleOffsetUs;
    }
}

package com.facebook.ads.redexgen.core;

import java.nio.ByteBuffer;

/**
 * A buffer of media data handed to a decoder, with its presentation time.
 */
public class StreamDecoderInput {
    public ByteBuffer data;
    public long timeUs;

    public StreamDecoderInput(ByteBuffer data, long timeUs) {
        this.data = data;
        this.timeUs = timeUs;
    }
}

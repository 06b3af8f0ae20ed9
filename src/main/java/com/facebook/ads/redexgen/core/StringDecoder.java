package com.facebook.ads.redexgen.core;

import java.io.File;

/**
 * Gives a cached file's local path: used for files (video and other media) that players open
 * themselves.
 */
public final class StringDecoder implements Decoder<String> {
    @Override
    public DecodeResult<String> loadFromFile(File file, FailureCallback callback) {
        return new DecodeResult<>(true, file.getAbsolutePath());
    }

    /**
     * Files handed out by path are kept as downloaded.
     */
    @Override
    public void rewriteAsPng(File file, FailureCallback callback) {
    }
}

package com.facebook.ads.redexgen.core;

import java.io.File;

/**
 * Turns a disk-cache file into the value a load asks for.
 */
public interface Decoder<T> {
    DecodeResult<T> loadFromFile(File file, FailureCallback callback);

    /**
     * Runs once after a download, before the file is handed out; may re-encode it in place.
     */
    void rewriteAsPng(File file, FailureCallback callback) throws DecodeException;
}

package com.facebook.ads.redexgen.core;

/**
 * A sink of text lines, one call per line (without its line break). Writers of this kind are
 * chained to shape a stack trace before it is stored.
 */
public interface LineWriter {
    void writeLine(String line);

    // Writes whatever the writer still holds back and flushes the writers after it.
    void flush();
}

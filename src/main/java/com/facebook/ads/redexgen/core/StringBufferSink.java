package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * The end of a line-writer chain: collects the lines in memory, each followed by the line
 * separator; toString() gives the collected text.
 */
public final class StringBufferSink implements LineWriter {
    private final StringBuilder text = new StringBuilder();
    private final String lineSeparator;

    // A null separator means "\n".
    public StringBufferSink(@Nullable String lineSeparator) {
        this.lineSeparator = lineSeparator != null ? lineSeparator : "\n";
    }

    @Override
    public synchronized void writeLine(String line) {
        this.text.append(line).append(this.lineSeparator);
    }

    // Nothing is held back here.
    @Override
    public void flush() {
    }

    @Override
    public synchronized String toString() {
        return this.text.toString();
    }
}

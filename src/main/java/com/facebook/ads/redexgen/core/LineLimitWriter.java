package com.facebook.ads.redexgen.core;

/**
 * Cuts every line longer than the limit to its first maxLength characters.
 */
public final class LineLimitWriter implements LineWriter {
    private final LineWriter out;
    private final int maxLength;

    public LineLimitWriter(LineWriter out, int maxLength) {
        this.out = out;
        this.maxLength = Math.max(0, maxLength);
    }

    @Override
    public void writeLine(String line) {
        this.out.writeLine(line.length() > this.maxLength ? line.substring(0, this.maxLength) : line);
    }

    @Override
    public void flush() {
        this.out.flush();
    }
}

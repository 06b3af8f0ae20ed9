package com.facebook.ads.redexgen.core;

import java.util.ArrayDeque;

/**
 * Keeps the first headLines and the last tailLines lines and drops the ones in between. Head
 * lines pass at once; the tail is held back until flush, when it is known which lines are last.
 */
public final class LineSplitWriter implements LineWriter {
    private final LineWriter out;
    private final int headLines;
    private final int tailLines;
    private final ArrayDeque<String> tail = new ArrayDeque<>();
    private int written;

    public LineSplitWriter(LineWriter out, int headLines, int tailLines) {
        this.out = out;
        this.headLines = Math.max(0, headLines);
        this.tailLines = Math.max(0, tailLines);
    }

    @Override
    public void writeLine(String line) {
        if (this.written < this.headLines) {
            this.written++;
            this.out.writeLine(line);
            return;
        }
        if (this.tailLines == 0) {
            return;
        }
        // Only the newest tailLines lines are kept.
        if (this.tail.size() == this.tailLines) {
            this.tail.removeFirst();
        }
        this.tail.addLast(line);
    }

    @Override
    public void flush() {
        while (!this.tail.isEmpty()) {
            this.out.writeLine(this.tail.removeFirst());
        }
        this.out.flush();
    }
}

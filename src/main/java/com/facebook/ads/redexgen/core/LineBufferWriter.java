package com.facebook.ads.redexgen.core;

/**
 * Sends the first headLines lines straight to head and every later line to body. A stack
 * trace's first line (the exception and its message) thus reaches the sink whole, while the
 * frames go through the limiting writers of body.
 */
public final class LineBufferWriter implements LineWriter {
    private final LineWriter head;
    private final int headLines;
    private final LineWriter body;
    private int written;

    public LineBufferWriter(LineWriter head, int headLines, LineWriter body) {
        this.head = head;
        this.headLines = headLines;
        this.body = body;
    }

    @Override
    public void writeLine(String line) {
        if (this.written < this.headLines) {
            this.written++;
            this.head.writeLine(line);
        } else {
            this.body.writeLine(line);
        }
    }

    // The body first: its writers may still hold lines back.
    @Override
    public void flush() {
        this.body.flush();
        this.head.flush();
    }
}

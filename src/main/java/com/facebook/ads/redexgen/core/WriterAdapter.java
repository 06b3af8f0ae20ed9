package com.facebook.ads.redexgen.core;

import java.io.Writer;

/**
 * A java.io.Writer that cuts the characters written to it into lines (at "\n", dropping a "\r"
 * before it) and hands each complete line to a LineWriter. A last line without a line break is
 * handed on by close().
 */
public final class WriterAdapter extends Writer {
    private final LineWriter out;
    private final StringBuilder pending = new StringBuilder();

    public WriterAdapter(LineWriter out) {
        this.out = out;
    }

    @Override
    public void write(char[] buffer, int offset, int length) {
        for (int index = offset; index < offset + length; index++) {
            char c = buffer[index];
            if (c == '\n') {
                emitPending();
            } else {
                this.pending.append(c);
            }
        }
    }

    private void emitPending() {
        int end = this.pending.length();
        if (end > 0 && this.pending.charAt(end - 1) == '\r') {
            end--;
        }
        this.out.writeLine(this.pending.substring(0, end));
        this.pending.setLength(0);
    }

    // Does not hand on an unfinished line, so a flush in the middle of a line does not split it.
    @Override
    public void flush() {
        this.out.flush();
    }

    @Override
    public void close() {
        if (this.pending.length() > 0) {
            emitPending();
        }
        this.out.flush();
    }
}

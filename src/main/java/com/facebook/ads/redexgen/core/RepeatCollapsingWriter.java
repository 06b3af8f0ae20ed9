/*
 * Collapses runs of identical consecutive stack-trace lines into one line carrying a repeat count,
 * then passes that line to a delegate writer. The current run is held in lastLine and repeatCount.
 * It is written only when a different line, a marker line or flush arrives, so callers must call
 * flush to emit the final run.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;

public final class RepeatCollapsingWriter implements LineWriter {
    public static byte[] stringData;

    @Nullable
    public String lastLine;
    public int repeatCount;
    public final LineWriter delegate;

    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 65);
        }
        return new String(bytes);
    }

    public static void initStringData() {
        stringData = new byte[]{26, 26, 20, 23};
    }

    // Writes the pending line together with how many times it was repeated.
    private void flushRepeated() {
        if (this.lastLine != null) {
            this.delegate.writeLine(this.lastLine + decodeString(0, 4, 117) + this.repeatCount);
            this.lastLine = null;
            this.repeatCount = 0;
        }
    }

    @Override
    public final void flush() {
        flushRepeated();
        this.delegate.flush();
    }

    @Override
    public final void writeLine(String line) {
        if (StackTraceUtil.matchesMarker(line)) {
            flushRepeated();
            this.delegate.writeLine(line);
            return;
        }
        String normalizedLine = StackTraceUtil.normalizeFrame(line);
        // Compares normalized frames, so lines that differ only outside the pattern's captured
        // part count as repeats; A, A, A, then B writes A with count 3 and keeps B pending.
        if (normalizedLine.equals(this.lastLine)) {
            this.repeatCount++;
            return;
        }
        flushRepeated();
        this.lastLine = normalizedLine;
        this.repeatCount = 1;
    }

    public RepeatCollapsingWriter(LineWriter delegate) {
        this.delegate = delegate;
    }

    static {
        initStringData();
    }
}

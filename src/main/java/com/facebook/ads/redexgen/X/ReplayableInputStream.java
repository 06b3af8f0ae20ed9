package com.facebook.ads.redexgen.X;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can always be reset to its mark: every byte read after mark() is kept, even
 * past the mark limit, and replayed after reset(). A00() tells whether more than the limit was read
 * before the reset (the bitmap decoder then skips its sized decode).
 */
public final class ReplayableInputStream extends InputStream {
    private final InputStream in;
    private ByteArrayOutputStream recorded;
    private byte[] replay;
    private int replayPos;
    private int markLimit;
    private boolean overflowed;

    public ReplayableInputStream(InputStream in) {
        this.in = in;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        this.markLimit = readLimit;
        this.recorded = new ByteArrayOutputStream();
        this.overflowed = false;
        if (this.replay != null && this.replayPos < this.replay.length) {
            // Bytes still waiting to be replayed become the start of the new recording.
            this.recorded.write(this.replay, this.replayPos, this.replay.length - this.replayPos);
            this.replay = this.recorded.toByteArray();
            this.replayPos = 0;
            this.recorded.reset();
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        if (this.recorded == null) {
            throw new IOException("reset without mark");
        }
        byte[] bytes = this.recorded.toByteArray();
        if (bytes.length > this.markLimit) {
            this.overflowed = true;
        }
        if (this.replay != null && this.replayPos < this.replay.length) {
            byte[] rest = new byte[bytes.length + this.replay.length - this.replayPos];
            System.arraycopy(bytes, 0, rest, 0, bytes.length);
            System.arraycopy(this.replay, this.replayPos, rest, bytes.length, this.replay.length - this.replayPos);
            bytes = rest;
        }
        this.replay = bytes;
        this.replayPos = 0;
        this.recorded = null;
    }

    /**
     * True when more bytes than the mark limit were read between mark() and reset().
     */
    public boolean A00() {
        return this.overflowed;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int n;
        if (this.replay != null && this.replayPos < this.replay.length) {
            n = Math.min(length, this.replay.length - this.replayPos);
            System.arraycopy(this.replay, this.replayPos, buffer, offset, n);
            this.replayPos += n;
        } else {
            n = this.in.read(buffer, offset, length);
            if (n == -1) {
                return -1;
            }
        }
        if (this.recorded != null) {
            this.recorded.write(buffer, offset, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        this.in.close();
    }
}

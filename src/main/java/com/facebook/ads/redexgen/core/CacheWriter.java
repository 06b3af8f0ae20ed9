package com.facebook.ads.redexgen.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Writes one disk-cache file. Bytes go to a partial file beside the target, so a download broken
 * off can resume from getSize(); commit() renames it to the target, which from then on counts as
 * complete. The cache directory is created when missing.
 */
public final class CacheWriter {
    private static final String PARTIAL_SUFFIX = ".part";
    private static final int LOCK_POLL_MS = 20;

    private final File target;
    private final LockHandle lockHandle;
    /**
     * The file written now: the partial file until commit, then the target.
     */
    public File file;
    private boolean complete;
    private FileOutputStream output;
    private RandomAccessFile lockFile;
    private FileLock lock;

    public CacheWriter(File target, LockHandle lockHandle) {
        this.target = target;
        this.lockHandle = lockHandle;
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.complete = target.exists();
        this.file = this.complete ? target : new File(dir, target.getName() + PARTIAL_SUFFIX);
    }

    public boolean isComplete() {
        return this.complete;
    }

    public File getFile() {
        return this.file;
    }

    /**
     * Bytes in the file so far.
     */
    public int getSize() {
        return (int) this.file.length();
    }

    public void write(byte[] buffer, int length) throws CacheException {
        if (this.complete) {
            throw new CacheException("Cache file already complete: " + this.file);
        }
        try {
            if (this.output == null) {
                this.output = new FileOutputStream(this.file, true);
            }
            this.output.write(buffer, 0, length);
        } catch (IOException e) {
            throw new CacheException("Cannot write " + this.file, e);
        }
    }

    /**
     * Waits up to the lock handle's timeout for an exclusive lock on the file.
     */
    public void lock() throws FileLockException {
        if (this.lock != null) {
            return;
        }
        long deadline = System.currentTimeMillis() + this.lockHandle.timeoutMs;
        try {
            if (this.lockFile == null) {
                this.lockFile = new RandomAccessFile(this.file, "rw");
            }
            while (true) {
                try {
                    this.lock = this.lockFile.getChannel().tryLock();
                } catch (OverlappingFileLockException e) {
                    this.lock = null;
                }
                if (this.lock != null) {
                    return;
                }
                if (System.currentTimeMillis() >= deadline) {
                    throw new FileLockException("Lock timed out on " + this.file, null);
                }
                Thread.sleep(LOCK_POLL_MS);
            }
        } catch (IOException e) {
            throw new FileLockException("Cannot lock " + this.file, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new FileLockException("Interrupted while locking " + this.file, e);
        }
    }

    /**
     * Makes the written bytes the complete cache file.
     */
    public void commit() throws CacheException {
        if (this.complete) {
            return;
        }
        closeOutput();
        if (!this.file.renameTo(this.target)) {
            throw new DecodeException("Cannot move " + this.file + " to " + this.target);
        }
        this.file = this.target;
        this.complete = true;
    }

    /**
     * Closes the file and gives up its lock; the writer is done.
     */
    public void finish() {
        closeOutput();
        if (this.lock != null) {
            try {
                this.lock.release();
            } catch (IOException ignored) {
            }
            this.lock = null;
        }
        if (this.lockFile != null) {
            try {
                this.lockFile.close();
            } catch (IOException ignored) {
            }
            this.lockFile = null;
        }
    }

    private void closeOutput() {
        if (this.output != null) {
            try {
                this.output.close();
            } catch (IOException ignored) {
            }
            this.output = null;
        }
    }
}

/*
 * Streams the bytes of an app raw resource as a DataSource; the URI's last path segment holds the
 * numeric resource id. open checks the URI, opens the resource's file descriptor, skips to the
 * requested position and works out how many bytes remain. read then serves data while counting
 * that figure down, and close releases the stream and descriptor. The TransferListener, if
 * present, hears start, each transfer and end.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class RawResourceDataSource implements DataSource {
    public static byte[] encodedStrings;

    public AssetFileDescriptor assetFileDescriptor;

    public InputStream inputStream;

    public Uri uri;
    /**
     * Bytes still to serve, or -1 when the length is unknown; read returns -1 once this reaches 0.
     */
    public long bytesRemaining;
    /**
     * True only between a successful open and the next close, so onTransferEnd fires at most once
     * per open.
     */
    public boolean opened;

    public final TransferListener<? super RawResourceDataSource> listener;
    public final Resources resources;

    static {
        initStrings();
    }

    public RawResourceDataSource(Context context, TransferListener<? super RawResourceDataSource> listener) {
        this.resources = context.getResources();
        this.listener = listener;
    }

    public static void initStrings() {
        encodedStrings = new byte[]{54, 51, 42, 1, 78, 86, 84, 85, 1, 86, 84, 70, 1, 84, 68, 73, 70, 78, 70, 1, 83, 66, 88, 83, 70, 84, 80, 86, 83, 68, 70, -9, 10, 24, 20, 26, 23, 8, 10, -59, 14, 9, 10, 19, 25, 14, 11, 14, 10, 23, -59, 18, 26, 24, 25, -59, 7, 10, -59, 6, 19, -59, 14, 19, 25, 10, 12, 10, 23, -45, -10, -27, -5, -10, -23, -9, -13, -7, -10, -25, -23};
    }

    @Override // com.facebook.ads.redexgen.core.DataSource
    public final void close() throws DataSourceException {
        this.uri = null;
        // The nested finally blocks release the descriptor and notify the listener even when
        // closing the stream throws.
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (IOException e) {
            throw new DataSourceException(e);
        } finally {
            this.inputStream = null;
            try {
                if (this.assetFileDescriptor != null) {
                    this.assetFileDescriptor.close();
                }
            } catch (IOException e) {
                throw new DataSourceException(e);
            } finally {
                this.assetFileDescriptor = null;
                if (this.opened) {
                    this.opened = false;
                    if (this.listener != null) {
                        this.listener.onTransferEnd(this);
                    }
                }
            }
        }
    }

    @Override // com.facebook.ads.redexgen.core.DataSource
    public final long open(DataSpec dataSpec) throws DataSourceException {
        long length;
        try {
            this.uri = dataSpec.uri;
            // The scheme must match a fixed value from the byte table; any other scheme is
            // rejected before any resource is touched.
            if (!TextUtils.equals(decodeString(70, 11, 15), this.uri.getScheme())) {
                throw new DataSourceException(decodeString(0, 31, 108));
            }
            int resourceId;
            try {
                // A non-numeric or missing last segment makes parseInt throw, which becomes a
                // DataSourceException.
                resourceId = Integer.parseInt(this.uri.getLastPathSegment());
            } catch (NumberFormatException e) {
                throw new DataSourceException(decodeString(31, 39, 48));
            }
            this.assetFileDescriptor = this.resources.openRawResourceFd(resourceId);
            this.inputStream = new FileInputStream(this.assetFileDescriptor.getFileDescriptor());
            // A raw resource sits at an offset inside a larger file, so the stream first moves to
            // the resource's start and only then applies the requested position.
            this.inputStream.skip(this.assetFileDescriptor.getStartOffset());
            // If fewer bytes can be skipped than were asked for, the position lies past the data,
            // and the EOFException is wrapped below.
            if (this.inputStream.skip(dataSpec.position) < dataSpec.position) {
                throw new EOFException();
            }
            if (dataSpec.length != -1) {
                length = dataSpec.length;
            } else {
                // With no requested length, the remainder is derived: an asset of 10,000 bytes
                // opened at position 4,000 leaves 6,000; an unknown asset length stays -1.
                long assetLength = this.assetFileDescriptor.getLength();
                length = -1;
                if (assetLength != -1) {
                    length = assetLength - dataSpec.position;
                }
            }
            this.bytesRemaining = length;
        } catch (IOException e) {
            throw new DataSourceException(e);
        }
        // This is set only after every step above has succeeded, so a failed open leaves opened
        // false and close reports no end.
        this.opened = true;
        if (this.listener != null) {
            this.listener.onTransferStart(this, dataSpec);
        }
        return this.bytesRemaining;
    }

    @Override // com.facebook.ads.redexgen.core.DataSource
    public final int read(byte[] buffer, int offset, int readLength) throws DataSourceException {
        if (readLength != 0) {
            if (this.bytesRemaining != 0) {
                int bytesRead;
                try {
                    int bytesToRead;
                    if (this.bytesRemaining == -1) {
                        bytesToRead = readLength;
                    } else {
                        // The cast cannot overflow because the minimum is at most readLength; for
                        // example, 100 bytes left and a 4,096-byte request read 100.
                        bytesToRead = (int) Math.min(this.bytesRemaining, readLength);
                    }
                    bytesRead = this.inputStream.read(buffer, offset, bytesToRead);
                } catch (IOException e) {
                    throw new DataSourceException(e);
                }
                // If the stream ends while a known count is still positive, the resource was
                // shorter than promised and that is an error; with an unknown length it is the
                // normal end.
                if (bytesRead == -1) {
                    if (this.bytesRemaining != -1) {
                        throw new DataSourceException(new EOFException());
                    }
                    return -1;
                }
                if (this.bytesRemaining != -1) {
                    this.bytesRemaining -= bytesRead;
                }
                if (this.listener != null) {
                    this.listener.onBytesTransferred(this, bytesRead);
                }
                return bytesRead;
            }
            return -1;
        }
        return 0;
    }

    @Override // com.facebook.ads.redexgen.core.DataSource
    public final Uri getUri() {
        return this.uri;
    }

    // Decodes a slice of the obfuscated string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 117);
        }
        return new String(bytes);
    }
}

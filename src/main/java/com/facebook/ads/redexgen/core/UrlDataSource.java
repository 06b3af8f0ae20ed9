/*
 * Streams a remote file for the cache, opening the HTTP connection only on the first length() or
 * read(), and reopening it when seekTo moves away from the current offset. offset holds the next
 * byte position across reconnects. length is learned from the first response that reports a size.
 * servedBytes only grows. Failures surface as CacheException.
 */
package com.facebook.ads.redexgen.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A DataSource2 reading an http(s) URL. length() asks the server for the whole file; seekTo(n)
 * reopens the request from byte n with a Range header (and skips n bytes itself when the server
 * ignores the range), so an interrupted download resumes.
 */
public final class UrlDataSource implements DataSource2 {
    private final String url;
    private final int timeout;
    private HttpURLConnection connection;
    private InputStream stream;
    private int offset;
    /**
     * Stays -1 until a response carries a Content-Length.
     */
    private int length = -1;
    private int servedBytes;

    /**
     * @param timeout connect and read timeout in milliseconds; -1 keeps the default.
     */
    public UrlDataSource(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    private void open(int from) throws CacheException {
        closeConnection();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
            if (this.timeout >= 0) {
                conn.setConnectTimeout(this.timeout);
                conn.setReadTimeout(this.timeout);
            }
            // At offset 0 no Range is sent, so the server answers 200 with the whole body.
            if (from > 0) {
                conn.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                conn.disconnect();
                throw new CacheException("HTTP " + code + " for " + this.url);
            }
            this.connection = conn;
            this.stream = conn.getInputStream();
            long contentLength = conn.getContentLengthLong();
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                // A 206 Content-Length covers only the rest of the file: reading from 1000 with
                // 4000 bytes left gives a length of 5000. A length already known is kept.
                if (this.length < 0 && contentLength >= 0) {
                    this.length = (int) (from + contentLength);
                }
            } else {
                if (contentLength >= 0) {
                    this.length = (int) contentLength;
                }
                // The server sent the whole file: drop the bytes before the offset.
                long skipped = 0;
                // skip may return fewer bytes than asked, so it loops. A return of zero or less
                // means the stream cannot reach the offset.
                while (skipped < from) {
                    long n = this.stream.skip(from - skipped);
                    if (n <= 0) {
                        throw new CacheException("Cannot skip to " + from + " in " + this.url);
                    }
                    skipped += n;
                }
            }
            this.offset = from;
        } catch (IOException e) {
            closeConnection();
            throw new CacheException("Cannot open " + this.url, e);
        }
    }

    @Override
    public int length() throws CacheException {
        if (this.connection == null) {
            open(this.offset);
        }
        return this.length;
    }

    @Override
    public void seekTo(int offset) throws CacheException {
        // Seeking to the current offset on an open connection keeps that connection, so no request
        // is repeated.
        if (this.connection == null || offset != this.offset) {
            open(offset);
        }
    }

    @Override
    public int read(byte[] buffer) throws CacheException {
        if (this.connection == null) {
            open(this.offset);
        }
        try {
            int count = this.stream.read(buffer);
            // read returns -1 at the end of the stream, and only positive counts move the offset.
            if (count > 0) {
                this.offset += count;
                this.servedBytes += count;
            }
            return count;
        } catch (IOException e) {
            throw new CacheException("Read failed for " + this.url, e);
        }
    }

    @Override
    public void close() {
        closeConnection();
    }

    /**
     * Bytes this source received from the network so far.
     */
    public int getServedBytes() {
        return this.servedBytes;
    }

    /**
     * Nulling both fields makes the next length() or read() reopen at the current offset.
     */
    private void closeConnection() {
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (IOException ignored) {
            }
            this.stream = null;
        }
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
    }
}

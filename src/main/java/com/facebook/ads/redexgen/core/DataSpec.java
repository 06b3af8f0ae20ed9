package com.facebook.ads.redexgen.core;

import android.net.Uri;

/**
 * Which bytes of which media to read: a uri, a start position and a length (-1 for the rest).
 */
public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}

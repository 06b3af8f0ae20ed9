package com.facebook.ads.redexgen.X;

/**
 * One asset to precache: its type and its URL.
 */
public interface _9g {
    _9i A6r();

    String getUrl();
}

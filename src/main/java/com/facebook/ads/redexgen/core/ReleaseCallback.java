package com.facebook.ads.redexgen.core;

/**
 * Told on the loader thread once a Loader is released.
 */
public interface ReleaseCallback {
    void onLoaderReleased();
}

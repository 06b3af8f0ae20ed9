package com.facebook.ads.redexgen.core;

/**
 * Told once when a load has finished (LoadCompleteListener).
 */
public interface LoadCallback {
    void onComplete();
}

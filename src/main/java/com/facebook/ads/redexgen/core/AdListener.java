package com.facebook.ads.redexgen.core;

/**
 * Told when a BaseAdTask starts its one run (the impression it logs).
 */
public interface AdListener {
    void onLoadStart();
}

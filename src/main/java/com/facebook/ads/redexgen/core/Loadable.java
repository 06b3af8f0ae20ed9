package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * Work run by a Loader on its background thread.
 */
public interface Loadable {

    /**
     * Asks a running load to stop early.
     */
    void cancelLoad();

    void load() throws IOException, InterruptedException;
}

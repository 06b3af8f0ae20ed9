package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * Rethrows the error of a load that failed beyond its retry count.
 */
public interface LoaderErrorThrower {
    void maybeThrowError(int minRetryCount) throws IOException;
}

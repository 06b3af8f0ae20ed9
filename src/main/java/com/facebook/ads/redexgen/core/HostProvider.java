package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * Something owned by an ad: gives the ad's context.
 */
public interface HostProvider {
    @Nullable
    AdContext getHost();
}

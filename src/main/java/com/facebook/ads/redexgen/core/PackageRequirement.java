package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Collection;

/**
 * An ad's requirement on installed apps, checked by AppLinkUtil.checkRequirement: which packages,
 * whether they must be installed or absent, and the token a refused ad is reported under.
 */
public interface PackageRequirement {
    /**
     * The ad's client token, under which AppLinkUtil reports a refused ad to the event sink.
     */
    @Nullable
    String getAdUnitIdValue();

    @Nullable
    Collection<String> getPackageNames();

    @Nullable
    ResultType getResultType();
}

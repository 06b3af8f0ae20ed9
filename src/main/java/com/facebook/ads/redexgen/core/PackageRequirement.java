package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Collection;

/**
 * An ad's requirement on installed apps, checked by AppLinkUtil.checkRequirement: which packages,
 * whether they must be installed or absent, and the message shown when the ad is refused.
 */
public interface PackageRequirement {
    @Nullable
    String getErrorMessage();

    @Nullable
    Collection<String> getPackageNames();

    @Nullable
    ResultType getResultType();
}

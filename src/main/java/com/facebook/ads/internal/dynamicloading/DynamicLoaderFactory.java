package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

/**
 * Hands out the SDK's loader. The whole library ships in one jar here, so nothing is loaded at
 * run time: every caller gets the one in-process DynamicLoaderImpl.
 */
public final class DynamicLoaderFactory {
    private static final DynamicLoaderImpl LOADER = new DynamicLoaderImpl();

    private DynamicLoaderFactory() {
    }

    // The context is not needed to find an in-process implementation.
    public static DynamicLoaderImpl makeLoader(Context context) {
        return LOADER;
    }
}

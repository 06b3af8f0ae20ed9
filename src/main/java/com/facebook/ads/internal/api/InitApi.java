package com.facebook.ads.internal.api;

import android.content.Context;

/**
 * The start-up hooks the library's own parts call through the loader (DynamicLoaderImpl).
 */
public interface InitApi {
    /**
     * An ad object started a load.
     */
    void onAdLoadInvoked(Context context);

    /**
     * The settings may have changed (new settings or an ad answer arrived).
     */
    void maybeAttachCrashListener(Context context);

    /**
     * The event manager of the process was created.
     */
    void onAdEventManagerCreated(Context context);
}

package com.facebook.ads.redexgen.core;

import java.io.IOException;

/**
 * Told on the loading thread's Looper how a Loader's load ended.
 */
public interface LoaderCallback<T extends Loadable> {
    int RETRY = 0;
    int RETRY_RESET_ERROR_COUNT = 1;
    int DONT_RETRY = 2;
    int DONT_RETRY_FATAL = 3;

    void onLoadCompleted(T loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /**
     * Returns one of RETRY, RETRY_RESET_ERROR_COUNT, DONT_RETRY or DONT_RETRY_FATAL.
     */
    int onLoadError(T loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error);
}

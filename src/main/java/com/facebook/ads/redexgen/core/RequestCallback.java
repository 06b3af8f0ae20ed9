package com.facebook.ads.redexgen.core;

/**
 * Told the outcome of an asynchronous request of the HTTP client (AdConfig.send): the response,
 * whatever its status code, or the failure when no response came.
 */
public interface RequestCallback {
    void logAdEvent(CacheEntry response);

    void logError(Exception exception);
}

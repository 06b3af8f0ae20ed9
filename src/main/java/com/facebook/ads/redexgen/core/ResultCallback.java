package com.facebook.ads.redexgen.core;

/**
 * Told the outcome of an asynchronous store write (Storage.logEvent): the stored event's id, or
 * the failure.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}

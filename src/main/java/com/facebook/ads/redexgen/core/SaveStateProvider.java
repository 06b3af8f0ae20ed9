package com.facebook.ads.redexgen.core;

/**
 * Something whose state is saved with its activity's instance state.
 */
public interface SaveStateProvider<T> {
    T getSaveInstanceState();
}

package com.facebook.ads.internal.dynamicloading;

/**
 * The in-process loader returned by DynamicLoaderFactory. Its accessors hand out the in-process
 * implementations of the app-facing api interfaces (the init api, the bidder-token provider);
 * they are added with those interfaces.
 */
public final class DynamicLoaderImpl {
    DynamicLoaderImpl() {
    }
}

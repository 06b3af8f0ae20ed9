package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands out the SDK's one HTTP client and keeps the provider of the headers its requests carry.
 */
public final class CacheManager {
    /**
     * Read by the client on every request, so a provider installed later applies from then on.
     */
    static final AtomicReference<ParamsProvider> paramsProvider = new AtomicReference<>();
    @Nullable
    private static volatile AdConfig client;

    private CacheManager() {
    }

    /**
     * The client of this process, made on the first call; every context gets the same one.
     */
    public static AdConfig getAdConfig(AppContext context) {
        AdConfig current = client;
        if (current == null) {
            synchronized (CacheManager.class) {
                current = client;
                if (current == null) {
                    current = new AdConfig();
                    client = current;
                }
            }
        }
        return current;
    }

    public static void setParamsProvider(ParamsProvider provider) {
        paramsProvider.set(provider);
    }

    /**
     * Lets the connections keep cookies between requests: installs a process cookie store unless
     * the app already set one.
     */
    public static synchronized void prepare() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}

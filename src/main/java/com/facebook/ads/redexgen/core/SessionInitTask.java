package com.facebook.ads.redexgen.core;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * Background part of EnvParamsCollector's start-up: when no value is stored for this app version
 * yet, hashes the app's package file, stores the hash under the version's key and makes it the
 * collector's token. Returns whether a token is there afterwards.
 */
public final class SessionInitTask implements Callable<Boolean> {
    private final AppContext context;
    private final SharedPreferences preferences;
    private final String preferenceKey;

    public SessionInitTask(AppContext context, SharedPreferences preferences, String preferenceKey) {
        this.context = context;
        this.preferences = preferences;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public Boolean call() {
        if (EnvParamsCollector.getCachedToken() != null) {
            return true;
        }
        String hash = EnvParamsCollector.getApkHash(this.context, this.context.getPackageName());
        if (hash == null) {
            return false;
        }
        this.preferences.edit().putString(this.preferenceKey, hash).apply();
        EnvParamsCollector.setCachedToken(hash);
        return true;
    }
}

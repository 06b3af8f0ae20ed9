package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.util.process.ProcessUtils;

import java.util.UUID;

/**
 * The ids environment parameters carry: one per process run (getStore) and one per app install
 * (getToken).
 */
public final class TokenStoreFactory {
    private static final String PREFS_NAME = "install_token";
    private static final String TOKEN_KEY = "token";
    private static final TokenStore2 STORE = new TokenStore2(UUID.randomUUID().toString());

    private TokenStoreFactory() {
    }

    public static TokenStore2 getStore() {
        return STORE;
    }

    /**
     * A random id made on the first call in this app install and kept in its preferences, so
     * later processes read the same one. Null only when the preferences cannot be opened.
     */
    @Nullable
    public static synchronized String getToken(AppContext context) {
        SharedPreferences prefs = context.getSharedPreferences(ProcessUtils.getProcessSpecificName(PREFS_NAME, context), Context.MODE_PRIVATE);
        if (prefs == null) {
            return null;
        }
        String token = prefs.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(TOKEN_KEY, token).apply();
        }
        return token;
    }
}

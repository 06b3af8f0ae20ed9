package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.util.process.ProcessUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last usable answer of each start-up request (by its URL) in a per-process
 * preferences file, so the next process can start from it before its own answer arrives.
 */
public final class AdCache {
    private static final String PREFERENCES_NAME = "ads_startup_answers";
    private static final String BODY_KEY = "body";
    private static final String TIME_KEY = "received_at";
    private static final AdCache INSTANCE = new AdCache();

    private AdCache() {
    }

    public static AdCache getInstance() {
        return INSTANCE;
    }

    /**
     * The answer kept for this request's URL, or null when there is none or it cannot be read.
     */
    @Nullable
    public CachedAd lookup(AdRequest request) {
        String kept = preferences(request.getCallback().getContext()).getString(request.getUrl(), null);
        if (kept == null) {
            return null;
        }
        try {
            JSONObject entry = new JSONObject(kept);
            return new CachedAd(request, entry.getString(BODY_KEY), entry.getLong(TIME_KEY));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Replaces the answer kept for this request's URL.
     */
    public void save(AdRequest request, String body) throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put(BODY_KEY, body);
        entry.put(TIME_KEY, TimeUtil.now());
        preferences(request.getCallback().getContext()).edit().putString(request.getUrl(), entry.toString()).apply();
    }

    private static SharedPreferences preferences(AppContext context) {
        return context.getSharedPreferences(ProcessUtils.getProcessSpecificName(PREFERENCES_NAME, context), Context.MODE_PRIVATE);
    }
}

package com.facebook.ads.redexgen.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a kept answer (CachedAd) into the sections of its start-up request, so their readers
 * start from it until the request's own answer comes.
 */
public final class AdCacheWriter {
    private static final String TAG = AdCacheWriter.class.getSimpleName();
    private static final AdCacheWriter INSTANCE = new AdCacheWriter();

    private AdCacheWriter() {
    }

    public static AdCacheWriter getInstance() {
        return INSTANCE;
    }

    /**
     * A kept answer that is no longer a JSON object is logged and left out.
     */
    public void store(CachedAd cachedAd, AppContext2 context) {
        try {
            cachedAd.getRequest().apply(new JSONObject(cachedAd.getBody()));
        } catch (JSONException e) {
            context.getErrorLogger().logError(TAG, LogLevel.JSON_ERROR, new ErrorInfo2(e));
        }
    }
}

package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two ends of a start-up request: the parameters it sends (those of its ad request) and what
 * happens to its answer. A usable answer (200 with a JSON object) goes into the request's sections
 * and is kept (AdCache) for the next start; anything else is logged.
 */
public final class AdRequestCallback {
    private static final String TAG = AdRequestCallback.class.getSimpleName();

    private final AdRequest2 request;
    private final AppContext2 context;

    public AdRequestCallback(AdRequest2 request, AppContext2 context) {
        this.request = request;
        this.context = context;
    }

    public AppContext2 getContext() {
        return this.context;
    }

    public Map<String, String> getParams() {
        return this.request.getParams();
    }

    public void onResponse(AdRequest adRequest, @Nullable CacheEntry answer) {
        if (answer == null || answer.getStatusCode() != 200 || TextUtils.isEmpty(answer.getBody())) {
            String status = answer == null ? "no answer" : "status " + answer.getStatusCode();
            this.context.getErrorLogger().logError(TAG, LogLevel.ERROR, new ErrorInfo2(status));
            return;
        }
        String body = answer.getBody();
        try {
            adRequest.apply(new JSONObject(body));
            AdCache.getInstance().save(adRequest, body);
        } catch (JSONException e) {
            this.context.getErrorLogger().logError(TAG, LogLevel.JSON_ERROR, new ErrorInfo2(e));
        }
    }
}

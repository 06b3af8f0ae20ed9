package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

/**
 * Takes the ad server's answer to one AdLoader request. A 200 answer stamps the request for the
 * response cache's rate limit; any answer with a body goes to the parser (an error answer carries
 * the server's error), and no body or no answer at all is a network error.
 */
public final class ResponseCallbackImpl implements RequestCallback {
    public final AdLoader adLoader;
    public final long requestTime;

    public ResponseCallbackImpl(AdLoader adLoader, long requestTime) {
        this.adLoader = adLoader;
        this.requestTime = requestTime;
    }

    @Override
    public final void logAdEvent(CacheEntry response) {
        if (response.getStatusCode() == 200) {
            LastAdResponseCache.A06(AdLoader.getPendingRequest(this.adLoader));
        }
        String body = response.getBody();
        if (!TextUtils.isEmpty(body)) {
            AdLoader.startRequestFor(this.adLoader, body, this.requestTime);
            return;
        }
        fail(null);
    }

    @Override
    public final void logError(Exception exception) {
        fail(exception.getMessage());
    }

    private void fail(@Nullable String message) {
        AdErrorType errorType = AdErrorType.NETWORK_ERROR;
        AdError2 error = AdError2.create(errorType, message);
        AdLoader.getContext(this.adLoader).getEventLogger().logError(TimeUtil.elapsedSince(AdLoader.getRequestTime(this.adLoader)),
                errorType.getErrorCode(), error.getErrorMessage(), errorType.isPublicError());
        AdLoader.postResultFor(this.adLoader, error);
    }
}

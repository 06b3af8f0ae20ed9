package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * One error or event report for the context logger (AdFetcher): a message or a cause, an int
 * level, optional extra JSON data and whether the report may be sent again after a failed
 * delivery.
 */
public final class ErrorInfo2 extends Exception {
    private int level;
    @Nullable
    private JSONObject extraData;
    private boolean retryable = true;

    public ErrorInfo2(String message) {
        super(message);
    }

    public ErrorInfo2(Throwable cause) {
        super(cause);
    }

    /**
     * A fixed summary followed by the details of this occurrence; both end up in the message.
     */
    public ErrorInfo2(String summary, String details) {
        super(summary + ": " + details);
    }

    public ErrorInfo2 setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public ErrorInfo2 setExtras(@Nullable JSONObject extraData) {
        this.extraData = extraData;
        return this;
    }

    @Nullable
    public JSONObject getExtraData() {
        return this.extraData;
    }

    public ErrorInfo2 setRetryable(boolean retryable) {
        this.retryable = retryable;
        return this;
    }

    public boolean isRetryable() {
        return this.retryable;
    }
}

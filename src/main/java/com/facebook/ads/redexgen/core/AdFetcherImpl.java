package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.util.Log;

import org.json.JSONObject;

/**
 * Logger of one SDK context: writes each report to the Android log. It never throws, so callers
 * can report from catch blocks.
 */
public final class AdFetcherImpl implements AdFetcher {
    private static final String TAG = AdFetcherImpl.class.getSimpleName();

    public final AppContext context;

    public AdFetcherImpl(AppContext context) {
        this.context = context;
    }

    @Override
    public void logError(String tag, int code, ErrorInfo2 info) {
        try {
            Log.e(tagOrDefault(tag), "[" + code + "] " + messageOf(info), info);
        } catch (Throwable ignored) {
            // Logging must not fail the caller.
        }
    }

    @Override
    public void logEvent(String tag, int code, ErrorInfo2 info) {
        try {
            StringBuilder line = new StringBuilder();
            line.append('[').append(code).append("] ");
            if (info != null) {
                line.append("level=").append(info.getLevel()).append(' ');
            }
            line.append(messageOf(info));
            JSONObject extras = info != null ? info.getExtraData() : null;
            if (extras != null) {
                line.append(' ').append(extras.toString());
            }
            Log.i(tagOrDefault(tag), line.toString());
        } catch (Throwable ignored) {
            // Logging must not fail the caller.
        }
    }

    @Override
    public void logException(Throwable t) {
        try {
            Log.e(TAG, String.valueOf(t), t);
        } catch (Throwable ignored) {
            // Logging must not fail the caller.
        }
    }

    private static String tagOrDefault(@Nullable String tag) {
        return tag != null ? tag : TAG;
    }

    private static String messageOf(@Nullable ErrorInfo2 info) {
        if (info == null) {
            return String.valueOf((Object) null);
        }
        String message = info.getMessage();
        return message != null ? message : String.valueOf(info.getCause());
    }
}

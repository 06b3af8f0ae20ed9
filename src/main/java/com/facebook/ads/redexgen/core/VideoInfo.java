package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * The video part of a native ad's data, kept as the ad server sent it for the view that plays it.
 */
public final class VideoInfo {
    public final JSONObject data;

    private VideoInfo(JSONObject data) {
        this.data = data;
    }

    /**
     * Null when the ad has no video object.
     */
    @Nullable
    public static VideoInfo fromJson(@Nullable JSONObject json) {
        return json != null ? new VideoInfo(json) : null;
    }
}

package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One image of a native ad (icon, cover, AdChoices icon): its address and its size in pixels as
 * the ad data gives them (0 when not given).
 */
public final class AdImage implements Serializable {
    private static final long serialVersionUID = 1L;

    // The keys of an image object in the ad data.
    public static final String URL_KEY = "url";
    public static final String WIDTH_KEY = "width";
    public static final String HEIGHT_KEY = "height";

    private final String url;
    private final int width;
    private final int height;

    public AdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * Null when the ad data has no such image object, or one without an address.
     */
    @Nullable
    public static AdImage fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        String url = json.optString(URL_KEY, null);
        if (url == null) {
            return null;
        }
        return new AdImage(url, json.optInt(WIDTH_KEY, 0), json.optInt(HEIGHT_KEY, 0));
    }

    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}

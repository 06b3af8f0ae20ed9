/*
 * Holds the two colours that NativeAdView.render reads to build an ad view; an untouched instance
 * gives a white background and black headline text.
 */
package com.facebook.ads;

import android.graphics.Color;

/**
 * The colours of a native ad rendered by NativeAdView.
 */
public class NativeAdViewAttributes {
    private int backgroundColor = Color.WHITE;
    private int titleTextColor = Color.BLACK;

    /**
     * Each setter returns this same object, so calls chain; colours are packed ARGB ints like
     * those Color gives.
     */
    public NativeAdViewAttributes setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getTitleTextColor() {
        return this.titleTextColor;
    }
}

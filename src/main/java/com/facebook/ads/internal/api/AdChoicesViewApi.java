package com.facebook.ads.internal.api;

import android.support.annotation.Nullable;

import com.facebook.ads.NativeAdLayout;

/**
 * The inside of an app's AdChoicesView: fills the view with the native ad's AdChoices badge.
 */
public interface AdChoicesViewApi {
    /**
     * allowCollapsed lets the badge show its icon alone until it is touched; adLayout is the app's
     * layout of the ad's views, or null.
     */
    void initialize(boolean allowCollapsed, @Nullable NativeAdLayout adLayout);
}

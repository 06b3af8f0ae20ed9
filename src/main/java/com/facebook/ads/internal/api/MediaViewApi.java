package com.facebook.ads.internal.api;

/**
 * The inside of an app's MediaView: shows the media of the native ad registered with it.
 */
public interface MediaViewApi {
    /**
     * Drops the shown media.
     */
    void destroy();
}

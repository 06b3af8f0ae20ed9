package com.facebook.ads.internal.api;

import android.content.Context;

import com.facebook.ads.MediaViewVideoRenderer;

/**
 * The library's own video renderer, bound to an app's MediaViewVideoRenderer.
 */
public interface DefaultMediaViewVideoRendererApi {
    /**
     * rendererMode 0 starts the video by itself once the renderer is viewable; 1 only on a play
     * request or a tap.
     */
    void initialize(Context context, MediaViewVideoRenderer videoRenderer, MediaViewVideoRendererApi rendererApi, int rendererMode);

    void onPrepared();
}

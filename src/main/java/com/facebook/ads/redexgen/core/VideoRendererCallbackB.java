package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.api.MediaViewVideoRendererApi;

/**
 * Renderer mode 0: besides play() and taps, the video starts by itself once the renderer has
 * been viewable (the start waits as pending until VideoRendererStateListener runs).
 */
public final class VideoRendererCallbackB extends VideoRendererCallbackA {
    public VideoRendererCallbackB(VideoRendererView view, MediaViewVideoRendererApi rendererApi) {
        super(view, rendererApi);
    }

    @Override
    public void onInitialized() {
        VideoRendererView.setPending(this.view, true);
    }
}

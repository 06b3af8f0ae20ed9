package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.api.MediaViewVideoRendererApi;

/**
 * Renderer mode 1: the video plays only when asked (play() or a tap). The renderer API needs no
 * call back, so the constructor only takes it.
 */
public class VideoRendererCallbackA implements RendererApiCallback {
    public final VideoRendererView view;

    public VideoRendererCallbackA(VideoRendererView view, MediaViewVideoRendererApi rendererApi) {
        this.view = view;
    }

    @Override
    public void onInitialized() {
        VideoRendererView.setPending(this.view, false);
    }

    /**
     * Shows the ad's cover image and opens its video in the video view.
     */
    @Override
    public final void loadAd(AdViewCore ad) {
        VideoRendererView.loadAdFor(this.view, ad, ad.options);
        onInitialized();
        AdVideoView videoView = VideoRendererView.getVideoView(this.view);
        if (videoView != null && ad.cachedAdData != null) {
            videoView.setVideoURI(ad.cachedAdData.getVideoUrl());
        }
    }

    @Override
    public final void play() {
        if (VideoRendererView.checkReadyToPlay(this.view)) {
            VideoRendererView.setPending(this.view, false);
            VideoRendererView.isStarted(this.view).set(true);
            VideoRendererView.dispatchEventFor(this.view, VideoCommand.PLAY);
        }
    }

    @Override
    public final void pause() {
        VideoRendererView.setPending(this.view, false);
        AdVideoView videoView = VideoRendererView.getVideoView(this.view);
        if (videoView != null) {
            videoView.pause();
        }
    }
}

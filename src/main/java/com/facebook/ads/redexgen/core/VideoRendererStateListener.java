package com.facebook.ads.redexgen.core;

/**
 * Runs when the renderer has been viewable long enough: a start waiting as pending (autoplay, or
 * a video that was playing when the renderer went away) plays now.
 */
public final class VideoRendererStateListener extends AdCallback {
    private final VideoRendererView view;

    public VideoRendererStateListener(VideoRendererView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        if (VideoRendererView.isPending(this.view) && VideoRendererView.checkReadyToPlay(this.view)) {
            VideoRendererView.setPending(this.view, false);
            VideoRendererView.isStarted(this.view).set(true);
            VideoRendererView.dispatchEventFor(this.view, VideoCommand.AUTO_START);
        }
    }
}

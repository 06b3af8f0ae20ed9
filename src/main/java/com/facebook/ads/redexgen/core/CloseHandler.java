package com.facebook.ads.redexgen.core;

/**
 * Passes the player's close events to the activity host under the player's event name.
 */
public final class CloseHandler extends BaseCloseHandler {
    private final VideoPlayerController videoPlayerController;

    public CloseHandler(VideoPlayerController videoPlayerController) {
        this.videoPlayerController = videoPlayerController;
    }

    @Override
    public final void onEvent(Event event) {
        VideoPlayerController.getHost(this.videoPlayerController).sendEvent(VideoPlayerController.decodeString(16, 21, 58), (AdCloseEvent) event);
    }
}

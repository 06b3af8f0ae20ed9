package com.facebook.ads.redexgen.core;

/**
 * A part added to a video view (controls, overlays) that follows it from attach to detach.
 */
public interface VideoViewPlugin {
    void attach(AdVideoView videoView);

    void detach(AdVideoView videoView);
}

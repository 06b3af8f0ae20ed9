package com.facebook.ads.redexgen.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the playing video pauses it; other touches go on to the renderer.
 */
public final class TouchListener implements View.OnTouchListener {
    private final VideoRendererView view;

    public TouchListener(VideoRendererView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        AdVideoView videoView = VideoRendererView.getVideoView(this.view);
        if (event.getAction() != MotionEvent.ACTION_DOWN || videoView == null || !videoView.isPlaying()) {
            return false;
        }
        VideoRendererView.setPending(this.view, false);
        videoView.pause();
        return true;
    }
}

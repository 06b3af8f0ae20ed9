/*
 * Only a down action is handled, and only when the renderer reports it is ready to play; anything
 * else returns false so the touch goes on to other handlers.
 */
package com.facebook.ads.redexgen.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the renderer while its video is not playing plays it.
 */
public final class PreparedTouchListener implements View.OnTouchListener {
    private final VideoRendererView view;

    public PreparedTouchListener(VideoRendererView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || !VideoRendererView.checkReadyToPlay(this.view)) {
            return false;
        }
        VideoRendererView.setPending(this.view, false);
        VideoRendererView.isStarted(this.view).set(true);
        VideoRendererView.dispatchEventFor(this.view, VideoCommand.PLAY);
        // Returning true consumes the down, so Android sends the rest of this gesture to this
        // listener.
        return true;
    }
}

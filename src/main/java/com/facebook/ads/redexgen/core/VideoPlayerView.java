/*
 * Read-only access to a video player's state: its Android view, volume, start reason, audio track,
 * position, buffering and on-screen size.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Rect;
import android.view.View;

/**
 * A video view as the playback logger reads it.
 */
public interface VideoPlayerView {
    View getView();

    float getVolume();

    VideoCommand getVideoStartReason();

    boolean hasAudioTrack();

    int getCurrentPositionInMillis();

    int getBufferCount();

    long getInitialBufferTime();

    boolean getGlobalVisibleRect(Rect rect);

    int getMeasuredHeight();

    int getMeasuredWidth();
}

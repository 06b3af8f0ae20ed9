/*
 * The button keeps no playback state of its own. Every label change, click, attach or video event
 * ends in refresh, which reads isPlaying from the attached video view and sets icon and
 * description from it. Before attach, or once detached, clicks do nothing and refresh shows play
 * with the play label. The three listeners each only call refresh; they are subscribed together on
 * attach and removed together on detach.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

/**
 * A play/pause button over a video view: shows play while the video is not playing and pause
 * while it plays, described by the matching accessibility label; a click switches the video.
 */
public final class PlayControlsView extends ImageView implements VideoViewPlugin {
    @Nullable
    private AdVideoView videoView;
    @Nullable
    private String playLabel;
    @Nullable
    private String pauseLabel;
    private final EventListener<AdStartEvent> startListener = new StateListener<>(AdStartEvent.class);
    private final EventListener<ControllerEvent> pauseListener = new StateListener<>(ControllerEvent.class);
    private final EventListener<AdCompleteEvent> completeListener = new StateListener<>(AdCompleteEvent.class);

    public PlayControlsView(AdContext adContext) {
        super(adContext);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                AdVideoView view = PlayControlsView.this.videoView;
                if (view == null) {
                    return;
                }
                // Decides from the view's current isPlaying rather than the icon shown, then
                // refreshes so the icon follows the new state.
                if (view.isPlaying()) {
                    view.pause();
                } else {
                    view.start(VideoCommand.PLAY);
                }
                refresh();
            }
        });
        refresh();
    }

    public void setPlayAccessibilityLabel(@Nullable String label) {
        this.playLabel = label;
        refresh();
    }

    public void setPauseAccessibilityLabel(@Nullable String label) {
        this.pauseLabel = label;
        refresh();
    }

    @Override
    public void attach(AdVideoView videoView) {
        this.videoView = videoView;
        videoView.addView(this);
        videoView.getEventBus().subscribeAll(this.startListener, this.pauseListener, this.completeListener);
        refresh();
    }

    @Override
    public void detach(AdVideoView videoView) {
        // Clearing videoView makes later clicks do nothing and later refreshes show play. No
        // refresh runs here, so the icon keeps its last look until the next label change.
        videoView.getEventBus().unsubscribeAll(this.startListener, this.pauseListener, this.completeListener);
        videoView.removeView(this);
        this.videoView = null;
    }

    private void refresh() {
        boolean playing = this.videoView != null && this.videoView.isPlaying();
        setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // A null label leaves the description null for that state.
        setContentDescription(playing ? this.pauseLabel : this.playLabel);
    }

    /**
     * Refreshes the button on an event of its class.
     */
    private final class StateListener<E extends Event> extends EventListener<E> {
        private final Class<E> eventClass;

        StateListener(Class<E> eventClass) {
            this.eventClass = eventClass;
        }

        @Override
        public Class<E> getEventClass() {
            return this.eventClass;
        }

        @Override
        public void onEvent(Event event) {
            refresh();
        }
    }
}

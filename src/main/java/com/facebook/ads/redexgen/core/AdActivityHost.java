package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A full-screen video layout inside the ad activity: it plays the ad's video, relays the player's
 * events to the activity listener (which hands them on to the ad view that opened the activity)
 * and to the ad's event delegate, and keeps the completion and playback state the handlers share.
 */
public abstract class AdActivityHost extends AdViewHost {
    @Nullable
    private final ActivityHost listener;
    private final AdVideoView mediaView;
    private final AtomicBoolean wasPlaying = new AtomicBoolean();
    private final AtomicBoolean completed = new AtomicBoolean();
    private final LoggingState loggingState = new LoggingState();
    private final Map<String, String> clientData = new HashMap<>();
    private final int closeButtonStyle;
    @Nullable
    private EventBus eventDelegate;
    private boolean eventReceived;
    private boolean playbackStateLocked;
    private boolean forcedTimeViewIncomplete;
    public final BaseVideoEventHandler videoEventHandler = new VideoEventForwarder(this);
    public final BaseAdStartHandler completionHandler = new CompletionEventHandler(this);
    public final BaseControllerHandler controllerHandler = new ForwardingEventHandler(this);

    public AdActivityHost(AdContext adContext, AdInfo adInfo, AdConfig3 eventSender,
                          @Nullable ActivityHost listener, AdVideoView mediaView, int closeButtonStyle) {
        super(adContext, adInfo, eventSender);
        this.listener = listener;
        this.mediaView = mediaView;
        this.closeButtonStyle = closeButtonStyle;
        mediaView.getEventBus().subscribeAll(this.videoEventHandler, this.completionHandler, this.controllerHandler);
    }

    @Nullable
    public final ActivityHost getAudienceNetworkListener() {
        return this.listener;
    }

    public final void setForcedTimeViewIncomplete(boolean forcedTimeViewIncomplete) {
        this.forcedTimeViewIncomplete = forcedTimeViewIncomplete;
        updateCompletionState();
    }

    /**
     * Once the video completed (and nothing forces it to look incomplete), the toolbar offers the
     * close action.
     */
    public final void updateCompletionState() {
        if (this.toolbar != null && this.completed.get() && !this.forcedTimeViewIncomplete) {
            this.toolbar.setToolbarActionMode(this.closeButtonStyle);
        }
    }

    public final int getCloseButtonStyle() {
        return this.closeButtonStyle;
    }

    /**
     * Locks the playback state (the activity paused), or unlocks it and resumes the video if it
     * was playing before.
     */
    public final void setPlaybackStateLocked(boolean locked) {
        this.playbackStateLocked = locked;
        if (locked) {
            this.wasPlaying.set(this.mediaView.isPlaying());
            this.mediaView.pause();
        } else if (this.wasPlaying.get()) {
            this.mediaView.start(VideoCommand.PLAY);
        }
        applyPlaybackState(this);
    }

    public final void setEventDelegate(@Nullable EventBus eventDelegate) {
        this.eventDelegate = eventDelegate;
    }

    public static void setEventReceived(AdActivityHost host, boolean eventReceived) {
        host.eventReceived = eventReceived;
    }

    public static boolean isPlaybackStateLocked(AdActivityHost host) {
        return host.playbackStateLocked;
    }

    public static AtomicBoolean getWasPlayingFlag(AdActivityHost host) {
        return host.wasPlaying;
    }

    public static AdVideoView getMediaView(AdActivityHost host) {
        return host.mediaView;
    }

    /**
     * The screen stays on while the video was last seen playing.
     */
    public static void applyPlaybackState(AdActivityHost host) {
        host.mediaView.setKeepScreenOn(host.wasPlaying.get());
    }

    @Nullable
    public static EventBus getEventDelegate(AdActivityHost host) {
        return host.eventDelegate;
    }

    public static AtomicBoolean getCompletedFlag(AdActivityHost host) {
        return host.completed;
    }

    public static LoggingState getLoggingState(AdActivityHost host) {
        return host.loggingState;
    }

    public static Map<String, String> getClientData(AdActivityHost host) {
        return host.clientData;
    }

    public static AdViewHost getEnvironment(AdActivityHost host) {
        return host;
    }
}

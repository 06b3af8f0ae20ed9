package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.redexgen.X.RewardServerPing;
import com.facebook.ads.redexgen.X.VideoCountdownHandler;
import com.facebook.ads.redexgen.X.VideoCompleteHandler;
import com.facebook.ads.redexgen.X.VideoCloseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A full-screen video layout inside the ad activity: it plays the ad's video, relays the player's
 * events to the activity listener (which hands them on to the ad view that opened the activity)
 * and to the ad's event delegate, and keeps the completion and playback state the handlers share.
 * Its progress, complete and close handlers (VideoCountdownHandler, VideoCompleteHandler, VideoCloseHandler) run the countdown, the unskippable period
 * and the reward ping, and close the activity.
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
    /**
     * The layout told the progress (A0e) and the completion (A0d) of the video.
     */
    @Nullable
    private AdActivityHost eventDelegate;
    private boolean eventReceived;
    private boolean playbackStateLocked;
    private boolean forcedTimeViewIncomplete;
    /**
     * The activity this layout is shown in, finished when the video closes.
     */
    @Nullable
    private final AudienceNetworkActivity activity;
    /**
     * Pings the reward URL when the unskippable period ends.
     */
    @Nullable
    RewardServerPing rewardPing;
    private boolean closeUnlocked;
    private boolean closeHandled;
    private boolean completionHandled;
    private boolean unskippable;
    public final BaseVideoEventHandler videoEventHandler = new VideoEventForwarder(this);
    public final BaseCompleteHandler completionHandler = new CompletionEventHandler(this);
    public final BaseControllerHandler controllerHandler = new ForwardingEventHandler(this);
    public final BaseProgressHandler progressHandler = new VideoCountdownHandler(this);
    public final BaseCompleteHandler completeHandler = new VideoCompleteHandler(this);
    public final BaseCloseHandler closeHandler = new VideoCloseHandler(this);

    public AdActivityHost(AdContext adContext, AdContent content, AdInfo adInfo, AdConfig3 eventSender,
                          @Nullable ActivityHost listener, @Nullable AudienceNetworkActivity activity,
                          AdVideoView mediaView, int closeButtonStyle) {
        super(adContext, content, adInfo, eventSender);
        this.listener = listener;
        this.activity = activity;
        this.mediaView = mediaView;
        this.closeButtonStyle = closeButtonStyle;
        this.closeUnlocked = !A0f();
        this.unskippable = A00(this).A0D().A02() > 0;
        mediaView.getEventBus().subscribeAll(this.videoEventHandler, this.completionHandler, this.controllerHandler,
                this.progressHandler, this.completeHandler, this.closeHandler);
    }

    /**
     * The ad has a countdown: close stays locked and the toolbar's progress fills until it ends.
     */
    public final boolean A0f() {
        return this.A09.A0L().A0D().A03() > 0;
    }

    /**
     * The countdown ended: close is unlocked.
     */
    public void A0W() {
        this.closeUnlocked = true;
    }

    /**
     * The video completed (CompletionEventHandler).
     */
    public void A0d(AdCompleteEvent event) {
    }

    /**
     * The video played on (VideoCountdownHandler).
     */
    public void A0e(AdProgressEvent event) {
    }

    /**
     * Back and close do nothing until the countdown ended or the video completed.
     */
    public static boolean isCloseLocked(AdActivityHost host) {
        return !host.closeUnlocked && !host.completed.get();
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

    public int getCloseButtonStyle() {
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

    public final void setEventDelegate(@Nullable AdActivityHost eventDelegate) {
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
    public static AdActivityHost getEventDelegate(AdActivityHost host) {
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

    /**
     * The ad's entry: its media's countdown and unskippable seconds.
     */
    public static AdData A00(AdActivityHost host) {
        return host.A09.A0L();
    }

    @Nullable
    public static AudienceNetworkActivity A01(AdActivityHost host) {
        return host.activity;
    }

    @Nullable
    public static RewardServerPing A06(AdActivityHost host) {
        return host.rewardPing;
    }

    @Nullable
    public static ImpressionTracker A08(AdActivityHost host) {
        return host.loggingState.getImpressionTracker();
    }

    public static boolean A0J(AdActivityHost host) {
        return host.closeHandled;
    }

    public static boolean A0K(AdActivityHost host) {
        return host.completionHandled;
    }

    /**
     * The unskippable period runs.
     */
    public static boolean A0L(AdActivityHost host) {
        return host.unskippable;
    }

    public static boolean A0N(AdActivityHost host, boolean value) {
        host.closeHandled = value;
        return value;
    }

    public static boolean A0O(AdActivityHost host, boolean value) {
        host.completionHandled = value;
        return value;
    }

    public static boolean A0P(AdActivityHost host, boolean value) {
        host.unskippable = value;
        return value;
    }
}

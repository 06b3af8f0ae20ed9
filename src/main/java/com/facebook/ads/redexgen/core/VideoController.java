package com.facebook.ads.redexgen.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.redexgen.X.RewardServerPing;
import com.facebook.ads.redexgen.X.FullScreenAdMedia;
import com.facebook.ads.redexgen.X.AdToolbarBase;
import com.facebook.ads.redexgen.X.AdToolbarView;

/**
 * The rewarded full-screen layout's playback part (the layout is X RewardedVideoLayoutBase): it plays the ad's video
 * under a toolbar, relays the player's events (AdActivityHost), logs the ad's impression once the
 * video is viewable (RequestErrorHandler), and watches playback health: a video that never loads, never
 * starts or stalls is reported to the activity listener under a fixed event name. The toolbar
 * shows the progress ring and the countdown while close is locked and the close icon once it unlocks
 * (ProgressEventHandler, VideoCountdownHandler); near the end the end card's image is preloaded.
 */
public abstract class VideoController extends AdActivityHost implements AdActivityDelegate {
    /**
     * How long the watchdogs wait for the video to load and to start.
     */
    private static final long WATCHDOG_DELAY_MS = 10000L;
    private static final String UNSKIPPABLE_KEY = "unskippable";
    private static final String COMPLETED_KEY = "completed";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdVideoView videoView;
    private final BaseCloseHandler statusHandler = new StatusEventHandler(this);
    private final BaseProgressHandler progressEventHandler = new ProgressEventHandler(this);
    private final RequestErrorHandler impressionCallback = new RequestErrorHandler(this);
    private final ImpressionTracker impressionTracker;
    private final EndCardPreloader primaryPreloader;
    private final EndCardPreloader secondaryPreloader;

    /**
     * The layout (X RewardedVideoLayoutBase) lays the video view and the toolbar out.
     */
    protected VideoController(AdContext adContext, AdConfig3 eventSender, AudienceNetworkActivity activity,
                              AdContent content, AdInfo adInfo, AdVideoView videoView, AdToolbarView toolbar) {
        super(adContext, content, adInfo, eventSender, activity, activity, videoView, 0);
        this.videoView = videoView;
        videoView.addPlugin(new VideoPlugin(adContext));
        videoView.getEventBus().subscribeAll(this.statusHandler, this.progressEventHandler);
        this.toolbar = toolbar;
        // Mode 2 is the progress ring without the close icon; while close is locked the countdown
        // message (ProgressEventHandler, VideoCountdownHandler) shows beside it.
        toolbar.setToolbarActionMode(isCloseLocked(this) ? 2 : getCloseButtonStyle());
        if (isCloseLocked(this)) {
            ((AdToolbarBase) toolbar).A03.setVisibility(View.VISIBLE);
        }
        ((AdToolbarBase) toolbar).A01.setOnClickListener(v -> {
            if (!isCloseLocked(this)) {
                activity.finish();
            }
        });
        FullScreenAdMedia media = A00(this).A0D().A05();
        this.primaryPreloader = new EndCardPreloader(adContext, content.A0N());
        this.secondaryPreloader = new EndCardPreloader(adContext,
                media.A0D().isEmpty() ? null : new AdImage(media.A0D(), media.A07, media.A08));
        this.impressionTracker = new ImpressionTracker(videoView, 1, new WeakReference<AdCallback>(this.impressionCallback), adContext);
        getLoggingState(this).setImpressionTracker(this.impressionTracker);
    }

    /**
     * Reads the video (the same extras VideoPlayerController reads), starts the watchdogs and the
     * impression tracker, and plays when the intent asks for autoplay.
     */
    @Override
    public void onCreate(Intent intent, @Nullable Bundle bundle, @Nullable EventBus eventBus) {
        Bundle clientData = intent.getBundleExtra(VideoPlayerController.decodeString(87, 11, 80));
        if (clientData != null) {
            for (String key : clientData.keySet()) {
                Object value = clientData.get(key);
                if (value != null) {
                    getClientData(this).put(key, String.valueOf(value));
                }
            }
        }
        this.videoView.setVideoMPD(intent.getStringExtra(VideoPlayerController.decodeString(0, 8, 42)));
        this.videoView.setVideoURI(intent.getStringExtra(VideoPlayerController.decodeString(8, 8, 119)));
        this.rewardPing = new RewardServerPing(this.adContext, this.eventSender, intent.getStringExtra(InterstitialAdAdapter.decodeString(86, 15, 111)), getAudienceNetworkListener());
        // A re-created activity keeps the ad's one reward ping (VideoCountdownHandler); a video that ended stays
        // ended, with close at hand and no watchdog, impression or playback again.
        if (bundle != null) {
            A0P(this, bundle.getBoolean(UNSKIPPABLE_KEY));
            getCompletedFlag(this).set(bundle.getBoolean(COMPLETED_KEY));
            updateCompletionState();
        }
        if (getCompletedFlag(this).get()) {
            return;
        }
        this.handler.postDelayed(new InitialLoadHandler(this), WATCHDOG_DELAY_MS);
        this.handler.postDelayed(new ReadyStateHandler(this), WATCHDOG_DELAY_MS);
        this.impressionTracker.start();
        if (intent.getBooleanExtra(VideoPlayerController.decodeString(55, 8, 44), false)) {
            this.videoView.start(VideoCommand.PLAY);
        }
    }

    @Override
    public void onPause(boolean finishing) {
        setPlaybackStateLocked(true);
    }

    @Override
    public void onResume(boolean resumed) {
        setPlaybackStateLocked(false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean(UNSKIPPABLE_KEY, A0L(this));
        bundle.putBoolean(COMPLETED_KEY, getCompletedFlag(this).get());
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        this.impressionTracker.stop();
        this.videoView.stop();
        this.videoView.getEventBus().unsubscribe(this.statusHandler);
        this.videoView.destroy();
    }

    /**
     * Tells the activity listener the named playback event.
     */
    public static void reportEvent(VideoController controller, String eventName) {
        if (controller.getAudienceNetworkListener() != null) {
            controller.getAudienceNetworkListener().performAction(eventName);
        }
    }

    @Nullable
    public static AdVideoView getVideoView(VideoController controller) {
        return controller.videoView;
    }

    public static Handler getHandler(VideoController controller) {
        return controller.handler;
    }

    public static AdContext getAdContext(VideoController controller) {
        return controller.adContext;
    }

    @Nullable
    public static AdToolbarView getToolbar(VideoController controller) {
        return controller.toolbar;
    }

    /**
     * The end card shows the ad's icon: it is preloaded; an ad without one preloads its video's image.
     */
    public static boolean usesPrimaryPreloader(VideoController controller) {
        return ((AdViewHost) controller).A09.A0N() != null;
    }

    public static EndCardPreloader getPrimaryPreloader(VideoController controller) {
        return controller.primaryPreloader;
    }

    public static EndCardPreloader getSecondaryPreloader(VideoController controller) {
        return controller.secondaryPreloader;
    }

    /**
     * The toolbar's progress fills over the countdown.
     */
    public static int getProgressSeconds(VideoController controller) {
        return A00(controller).A0D().A03();
    }

    /**
     * The countdown message counts the unskippable seconds down.
     */
    public static int getCountdownSeconds(VideoController controller) {
        return A00(controller).A0D().A02();
    }

    public static AdContent getAdDataBundle(VideoController controller) {
        return ((AdViewHost) controller).A09;
    }

    public static boolean isActionModeLocked(VideoController controller) {
        return isCloseLocked(controller);
    }

    /**
     * The video has been prepared (or got further).
     */
    public static boolean isInitialLoadDone(VideoController controller) {
        PlayerState state = controller.videoView.getState();
        return state != PlayerState.IDLE && state != PlayerState.PREPARING && state != PlayerState.ERROR;
    }

    /**
     * Playback has started at some point.
     */
    public static boolean isReadyStateReached(VideoController controller) {
        PlayerState state = controller.videoView.getState();
        return state == PlayerState.STARTED || state == PlayerState.PLAYING || state == PlayerState.PAUSED
                || state == PlayerState.PLAYBACK_COMPLETED;
    }
}

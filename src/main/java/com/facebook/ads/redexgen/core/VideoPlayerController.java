/*
 * Drives a full-screen ad video inside an activity host. The constructor builds the video view,
 * subscribes four event forwarders to its bus and adds the view and a player button to the host.
 * onCreate reads intent extras for an optional corner label, the start position, tracker data,
 * video sources and autoplay. The lifecycle callbacks send events to the host and pause, resume or
 * tear down the view. onDestroy uses the tracker created in onCreate, so onCreate must run first.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

public final class VideoPlayerController implements AdActivityDelegate {
    public static byte[] encodedStrings;
    /**
     * Read from the intent in onCreate with a default of 0, and reported again in the playback
     * event on destroy.
     */
    public int startPosition;
    /**
     * Stays null until onCreate runs.
     */
    public VideoTracker videoTracker;
    /**
     * Field initializers run before the constructor body, so the four forwarders already exist
     * when they are subscribed.
     */
    public final BaseCompleteHandler completeHandler = new AdCompleteEventForwarder(this);
    public final BaseControllerHandler errorHandler = new ControllerEventForwarder(this);
    public final BaseAdStartHandler playHandler = new AdStartEventForwarder(this);
    public final BaseCloseHandler closeHandler = new CloseHandler(this);
    public final AdContext context;
    public final AdConfig3 eventManager;
    /**
     * Holds the Activity passed in, which getOptions exposes.
     */
    public final Activity options;
    public final AdVideoView videoView;
    public final ActivityHost host;

    static {
        initStrings();
    }

    public VideoPlayerController(AdContext adContext, Activity options, AdConfig3 eventManager, ActivityHost host) {
        this.context = adContext;
        this.eventManager = eventManager;
        this.options = options;
        this.videoView = new AdVideoView(adContext);
        this.videoView.addPlugin(new VideoPlugin(adContext));
        // All four handlers are subscribed before the view is attached to the host.
        this.videoView.getEventBus().subscribeAll(this.completeHandler, this.errorHandler, this.playHandler, this.closeHandler);
        this.host = host;
        this.videoView.setIsFullScreen(true);
        this.videoView.setVolume(1.0f);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; rule 15 centers the video
        // vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(15);
        host.addView(this.videoView, layoutParams);
        PlayerButton playerButton = new PlayerButton(adContext);
        playerButton.setOnClickListener(new PlayerButtonClickListener(this));
        // Added after the video, so the button is drawn above it.
        host.addView(playerButton, playerButton.getDefaultLayoutParams());
    }

    public static ActivityHost getHost(VideoPlayerController controller) {
        return controller.host;
    }

    public static Activity getOptions(VideoPlayerController controller) {
        return controller.options;
    }

    public final void setVideoProgressReportIntervalMs(int i) {
        this.videoView.setVideoProgressReportIntervalMs(i);
    }

    public final void setControlsAnchorView(View view) {
        this.videoView.setControlsAnchorView(view);
    }

    @Override
    public final void onCreate(Intent intent, Bundle bundle, EventBus callback) {
        String labelText = intent.getStringExtra(decodeString(37, 18, 65));
        // The label is shown only when the extra is present and non-empty.
        if (labelText != null && !labelText.isEmpty()) {
            CornerLabelView labelView = new CornerLabelView(this.context, labelText);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // A 16 dp margin converted to pixels, for example 32 px at density 2.0.
            int margin = (int) (16.0f * ViewStyleUtils.density);
            layoutParams.setMargins(margin, margin, margin, margin);
            // Rules 10 and 9 pin the label to the parent's top and left edges.
            layoutParams.addRule(10);
            layoutParams.addRule(9);
            labelView.setOnClickListener(new ControlsClickListener(this));
            this.host.addView(labelView, layoutParams);
        }
        this.startPosition = intent.getIntExtra(decodeString(74, 13, 96), 0);
        // The tracker takes the context, the event manager, the view and two extras, which may be
        // absent.
        this.videoTracker = new VideoTracker(this.context, this.eventManager, this.videoView, intent.getStringExtra(decodeString(63, 11, 119)), intent.getBundleExtra(decodeString(87, 11, 80)));
        // The MPD source is set before the plain URI.
        this.videoView.setVideoMPD(intent.getStringExtra(decodeString(0, 8, 42)));
        this.videoView.setVideoURI(intent.getStringExtra(decodeString(8, 8, 119)));
        // A start position of 0 or less skips the seek, so playback begins at the start.
        if (this.startPosition > 0) {
            this.videoView.seekTo(this.startPosition);
        }
        // Playback starts here only if the boolean extra is true; it defaults to false.
        if (intent.getBooleanExtra(decodeString(55, 8, 44), false)) {
            this.videoView.start(VideoCommand.PLAY);
        }
    }

    @Override
    public final void onDestroy() {
        // Sent before stop and destroy, so the current position read here is still valid.
        this.host.sendEvent(decodeString(16, 21, 58), new PlaybackEvent(this.startPosition, this.videoView.getCurrentPositionInMillis()));
        this.videoTracker.resetProgress(this.videoView.getCurrentPositionInMillis());
        this.videoView.stop();
        this.videoView.destroy();
    }

    @Override
    public final void onPause(boolean z) {
        // A ShowEvent goes out under the same decoded event name used on destroy before the video
        // is paused.
        this.host.sendEvent(decodeString(16, 21, 58), new ShowEvent());
        this.videoView.pause();
    }

    @Override
    public final void onResume(boolean z) {
        // A ClickEvent goes out under that same event name before playback restarts.
        this.host.sendEvent(decodeString(16, 21, 58), new ClickEvent());
        this.videoView.start(VideoCommand.PLAY);
    }

    /**
     * Nothing is written to the bundle, so the start position is not carried through it.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    // Decodes a slice of encodedStrings.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the key and then 0x1d.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x1d);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{65, 94, 83, 82, 88, 122, 103, 115, 28, 3, 14, 15, 5, 63, 56, 38, 81, 78, 67, 66, 72, 110, 73, 83, 66, 85, 84, 83, 78, 83, 70, 75, 98, 81, 66, 73, 83, 41, 47, 57, 18, 61, 40, 53, 42, 57, 31, 40, 61, 30, 41, 40, 40, 51, 50, 80, 68, 69, 94, 65, 93, 80, 72, 9, 6, 3, 15, 4, 30, 62, 5, 1, 15, 4, 11, 20, 25, 24, 18, 46, 24, 24, 22, 41, 20, 16, 24, 59, 36, 41, 40, 34, 1, 34, 42, 42, 40, 63};
    }
}

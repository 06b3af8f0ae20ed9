/*
 * Drives a video ad inside a MediaViewVideoRenderer. initialize must run first: it picks a
 * renderer callback by mode and builds the context, preview image, play controls and impression
 * tracker. It also adopts the renderer's first AdVideoView child to host the image and controls as
 * plugins. loadAd resets per-ad flags, sets the cover image and playback state, and starts the
 * tracker. Window attach, detach, visibility and focus changes all go through updatePlaybackState,
 * which runs or stops the tracker. Static accessors expose private state and methods to the helper
 * callback and listener classes.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaViewVideoRenderer;
import com.facebook.ads.internal.api.DefaultMediaViewVideoRendererApi;
import com.facebook.ads.internal.api.MediaViewVideoRendererApi;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.proguard.annotations.DoNotStrip;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoRendererView extends AdComponentViewBase implements DefaultMediaViewVideoRendererApi {
    public static byte[] lookupBytes;

    static {
        initStrings();
    }

    public static final String TAG = VideoRendererView.class.getSimpleName();

    /**
     * A single instance is kept so that registering and unregistering always refer to the same
     * listener object.
     */
    public final InflationListener inflationListener = new VideoRendererInflationListener(this);
    public AdContext playerConfig;
    @Nullable
    public AdSession adSession;
    public PlaybackState playbackState = PlaybackState.DEFAULT;
    public MediaViewVideoRenderer renderer;
    @Nullable
    public AdVideoView videoView;
    /**
     * The tracker receives only a WeakReference to this listener, so this field is what keeps the
     * listener reachable while the view lives.
     */
    @DoNotStrip
    public AdCallback videoRendererListener;
    public ImpressionTracker videoController;
    public PreviewImageView previewImage;
    public PlayControlsView playControls;
    /**
     * started and prepared are never changed in this class; helper classes reach them through
     * isStarted and isPrepared.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Set when playback is interrupted while the video is PLAYING; loadAd clears it, and so can
     * setPending.
     */
    public boolean pending;
    public boolean surfaceReady;
    public boolean attached;

    private AdCallback createRendererListener() {
        return new VideoRendererStateListener(this);
    }

    private ImpressionTracker createVideoController() {
        // Captures the current value of videoRendererListener, so it must be called after that
        // field is assigned, or the weak reference would hold null.
        return new ImpressionTracker(renderer, 50, true, new WeakReference<AdCallback>(videoRendererListener), playerConfig);
    }

    private RendererApiCallback createVideoCallback(MediaViewVideoRendererApi rendererApi) {
        return new VideoRendererCallbackA(this, rendererApi);
    }

    private RendererApiCallback createFallbackCallback(MediaViewVideoRendererApi rendererApi) {
        return new VideoRendererCallbackB(this, rendererApi);
    }

    /**
     * The child API is attached before the mode check, so an invalid mode throws only after this
     * view is already attached.
     */
    public final void initialize(Context context, MediaViewVideoRenderer videoRenderer, MediaViewVideoRendererApi rendererApi, int rendererMode) {
        ((AdComponentViewBase) rendererApi.getAdComponentViewApi()).attachChildApi(this);
        RendererApiCallback rendererCallback;
        // Mode 0 selects VideoRendererCallbackB and mode 1 selects VideoRendererCallbackA; any
        // other value throws IllegalArgumentException.
        switch (rendererMode) {
            case 0:
                rendererCallback = this.createFallbackCallback(rendererApi);
                break;
            case 1:
                rendererCallback = this.createVideoCallback(rendererApi);
                break;
            default:
                throw new IllegalArgumentException(decodeString(78, 30, 16));
        }
        ((RendererApiBase) rendererApi).setRendererCallback(rendererCallback);
        // The context has to exist before the preview image, the tracker and the play controls,
        // since each one is built from it.
        this.playerConfig = AdContextFactory.create(context);
        this.renderer = videoRenderer;
        this.previewImage = new PreviewImageView(this.playerConfig);
        this.videoRendererListener = this.createRendererListener();
        this.videoController = this.createVideoController();
        // Paddings in pixels: 2dp on the left and bottom, 25dp on the top and right.
        int height = (int) (ViewStyleUtils.density * 2.0F);
        // The casts truncate. At density 3.0, the padding becomes 6 px for the small sides and 75
        // px for the large sides.
        int width = (int) (25.0F * ViewStyleUtils.density);
        this.playControls = new PlayControlsView(this.playerConfig);
        // -2 is WRAP_CONTENT; rules 9 and 12 align the controls to the parent's left and bottom
        // edges.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(9);
        layoutParams.addRule(12);
        this.playControls.setPadding(height, width, width, height);
        this.playControls.setLayoutParams(layoutParams);
        // Only direct children are searched, and the first AdVideoView found wins.
        for (int i = 0; i < ((ViewGroup) this.renderer).getChildCount(); i++) {
            View child = ((ViewGroup) this.renderer).getChildAt(i);
            if (child instanceof AdVideoView) {
                this.videoView = (AdVideoView) child;
                break;
            }
        }
        // Without a video view, no plugins are added and later commands are dropped; the error is
        // logged only in debug builds.
        if (this.videoView == null) {
            if (AdInternalSettings.isDebugBuild()) {
                Log.e(TAG, decodeString(42, 36, 94));
            }
        } else {
            this.videoView.addPlugin(this.previewImage);
            this.videoView.addPlugin(this.playControls);
        }
        this.videoController.setInitialDelay(0);
        this.videoController.setPollInterval(250);
        // The callback is told last, after every field it might read has been set.
        rendererCallback.onInitialized();
    }

    private void loadAd(AdViewCore adViewCore, @Nullable AdSession adSession) {
        // The URL is null when there is no core or no cover image, and the preview image receives
        // that null.
        String imageUrl = adViewCore != null && adViewCore.getCoverImage() != null ? adViewCore.getCoverImage().getUrl() : null;
        this.pending = false;
        this.surfaceReady = false;
        this.adSession = adSession;
        this.registerInflationListener();
        this.previewImage.setImage(imageUrl, new PreviewImageCallback(this));
        this.playbackState = adViewCore.getPlaybackState();
        this.playControls.setPlayAccessibilityLabel(adViewCore.getPlayAccessibilityLabel());
        this.playControls.setPauseAccessibilityLabel(adViewCore.getPauseAccessibilityLabel());
        // The tracker starts whatever the view's visibility; the next visibility or window event
        // can stop it again.
        this.videoController.start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.updatePlaybackState();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        this.updatePlaybackState();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.updatePlaybackState();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.updatePlaybackState();
    }

    private void updatePlaybackState() {
        // All three must hold, for example visible, attached and focused. If any one fails, the
        // else branch stops the tracker.
        if (this.renderer.getVisibility() == View.VISIBLE && this.attached && this.renderer.hasWindowFocus()) {
            this.videoController.start();
        } else {
            // Remember a running video so it can be resumed later.
            if (this.videoView != null && this.videoView.getState() == PlayerState.PLAYING) {
                // pending is only set here, never cleared, so it stays true until loadAd or
                // setPending resets it.
                this.pending = true;
            }
            this.videoController.stop();
        }
    }

    private boolean isReadyToPlay() {
        // Any playback state other than ENABLED or DEFAULT gives false, as does a missing video
        // view or a finished video.
        return this.videoView != null && this.videoView.getState() != PlayerState.PLAYBACK_COMPLETED && (this.playbackState == PlaybackState.ENABLED || this.playbackState == PlaybackState.DEFAULT);
    }

    private void dispatchEvent(VideoCommand command) {
        // Commands sent before a video view is found are dropped.
        if (this.videoView != null) {
            this.videoView.start(command);
        } else if (AdInternalSettings.isDebugBuild()) {
            Log.e(TAG, decodeString(0, 42, 11));
        }
    }

    private void registerInflationListener() {
        if (this.videoView != null) {
            this.videoView.getView().setViewImplInflationListener(this.inflationListener);
        }
    }

    private void unregisterInflationListener() {
        if (this.videoView != null) {
            this.videoView.getView().setViewImplInflationListener(null);
        }
    }

    private void attachTouchListener() {
        if (this.videoView != null) {
            this.videoView.getView().setOnTouchListener(new TouchListener(this));
        }
    }

    /**
     * Restores the default playback state and detaches the inflation listener registered by
     * loadAd.
     */
    private void resetState() {
        this.playbackState = PlaybackState.DEFAULT;
        this.unregisterInflationListener();
    }

    public final void onPrepared() {
        // Touch handling is installed on the renderer and, when present, on the video view's own
        // view.
        this.renderer.setOnTouchListener(new PreparedTouchListener(this));
        this.attachTouchListener();
    }

    // Decodes a string stored in lookupBytes.
    public static String decodeString(int start, int length, int key) {
        // The bytes are XORed with key ^ 99; because XOR reverses itself, the same operation
        // produces the stored bytes.
        byte[] bytes = Arrays.copyOfRange(lookupBytes, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 99);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        lookupBytes = new byte[]{37, 13, 12, 1, 9, 62, 1, 13, 31, 62, 1, 12, 13, 7, 72, 1, 27, 72, 6, 29, 4, 4, 83, 72, 29, 6, 9, 10, 4, 13, 72, 28, 7, 72, 14, 1, 6, 12, 72, 1, 28, 70, 104, 83, 92, 95, 81, 88, 29, 73, 82, 29, 91, 84, 83, 89, 29, 112, 88, 89, 84, 92, 107, 84, 88, 74, 107, 84, 89, 88, 82, 29, 94, 85, 84, 81, 89, 19, 58, 29, 5, 18, 31, 26, 23, 83, 1, 22, 29, 23, 22, 1, 22, 1, 83, 16, 27, 26, 31, 23, 83, 16, 28, 29, 21, 26, 20, 93};
    }

    /**
     * These static accessors let the helper classes read and change this view's private state.
     */
    public static AdSession getAdSession(VideoRendererView videoRenderView) {
        return videoRenderView.adSession;
    }

    public static boolean isPending(VideoRendererView videoRenderView) {
        return videoRenderView.pending;
    }

    /**
     * The setters return the value they assign, so callers can use them inside expressions.
     */
    public static boolean setPending(VideoRendererView videoRenderView, boolean value) {
        videoRenderView.pending = value;
        return value;
    }

    public static boolean setSurfaceReady(VideoRendererView videoRenderView, boolean value) {
        videoRenderView.surfaceReady = value;
        return value;
    }

    public static void dispatchEventFor(VideoRendererView videoRenderView, VideoCommand videoCommand) {
        videoRenderView.dispatchEvent(videoCommand);
    }

    public static void resetStateOf(VideoRendererView videoRenderView) {
        videoRenderView.resetState();
    }

    public static AtomicBoolean isPrepared(VideoRendererView videoRenderView) {
        return videoRenderView.prepared;
    }

    public static AdVideoView getVideoView(VideoRendererView videoRenderView) {
        return videoRenderView.videoView;
    }

    public static AtomicBoolean isStarted(VideoRendererView videoRenderView) {
        return videoRenderView.started;
    }

    public static void loadAdFor(VideoRendererView videoRenderView, AdViewCore adViewCore, AdSession adSession) {
        videoRenderView.loadAd(adViewCore, adSession);
    }

    public static boolean isSurfaceReady(VideoRendererView videoRenderView) {
        return videoRenderView.surfaceReady;
    }

    public static boolean checkReadyToPlay(VideoRendererView videoRenderView) {
        return videoRenderView.isReadyToPlay();
    }
}

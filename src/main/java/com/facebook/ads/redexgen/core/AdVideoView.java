/*
 * Plays one video with a MediaPlayer drawn on a SurfaceView child and tracks its own PlayerState,
 * which decides which MediaPlayer calls are made. setVideoURI builds a new player and prepares it
 * asynchronously; onPlayerPrepared then applies the stored volume and pending seek, and starts
 * playback if start was asked for before the player was ready. While playing, a main-thread
 * handler runs progressReporter, which reposts itself each interval; pause, stop, completion and
 * errors cancel it. The surface and the player may appear in either order, so each side attaches
 * the display when the other already exists. Plugins attach through addPlugin and are all detached
 * by destroy.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.X.VideoSkipReason;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's video view: plays one video with android.media.MediaPlayer on a SurfaceView and
 * posts what happens on its EventBus: AdStartEvent when playing starts, AdProgressEvent at the
 * progress interval while it plays, ControllerEvent on pause, AdCompleteEvent at the end and
 * AdCloseEvent when it is stopped before the end.
 */
public class AdVideoView extends FrameLayout implements VideoPlayerView {
    /**
     * Used whenever setVideoProgressReportIntervalMs gets zero or a negative value.
     */
    private static final int DEFAULT_PROGRESS_INTERVAL_MS = 250;

    private final AdContext adContext;
    private final EventBus<EventListener, Event> eventBus = new EventBus<>();
    private final List<VideoViewPlugin> plugins = new ArrayList<>();
    /**
     * Bound to the main looper, so progress reports run on the UI thread and can be cancelled with
     * removeCallbacks from any of the view's methods.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoViewImpl surfaceView;
    private final Runnable progressReporter = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };
    @Nullable
    private MediaPlayer player;
    @Nullable
    private SurfaceHolder surfaceHolder;
    @Nullable
    private String videoMpd;
    @Nullable
    private View controlsAnchorView;
    @Nullable
    private VideoCommand videoStartReason;
    @Nullable
    private AdVideoViewListener listener;
    private int adState;
    private PlayerState state = PlayerState.IDLE;
    /**
     * Remembers a start asked for before preparation ended, so onPlayerPrepared can honour it;
     * pause, stop and completion clear it.
     */
    private boolean startRequested;
    private boolean fullScreen;
    /**
     * Assumed true until the player reports MEDIA_INFO_AUDIO_NOT_PLAYING; it is never set back,
     * even for a new URI.
     */
    private boolean hasAudioTrack = true;
    private float volume = 1.0f;
    /**
     * Last seek asked for: it is applied on prepare when above 0, and it is the reported position
     * until the player is prepared.
     */
    private int pendingSeekMs;
    private int progressIntervalMs = DEFAULT_PROGRESS_INTERVAL_MS;
    private int bufferCount;
    private long prepareStartMs;
    /**
     * Time from prepareAsync to onPrepared, in ms of elapsedRealtime; it stays 0 until the first
     * preparation ends.
     */
    private long initialBufferTime;

    public AdVideoView(AdContext adContext) {
        super(adContext);
        this.adContext = adContext;
        this.surfaceView = new VideoViewImpl(adContext);
        this.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Kept so a player created later can get the display in setVideoURI.
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the display so the player no longer holds the destroyed surface.
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        // -1 is MATCH_PARENT on both axes, so the surface fills the measured view.
        addView(this.surfaceView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    }

    /**
     * The id the ad's full-screen player addresses this view by: its ad's identity id.
     */
    public final String getUniqueId() {
        return this.adContext.getIdentity().getId();
    }

    @Nullable
    public final AdVideoViewListener getListener() {
        return this.listener;
    }

    public final void setListener(@Nullable AdVideoViewListener listener) {
        this.listener = listener;
    }

    /**
     * The ad's playback state as the full-screen player left it: 1 once played, 0 before.
     */
    public final void setAdState(int adState) {
        this.adState = adState;
    }

    public final int getAdState() {
        return this.adState;
    }

    public final EventBus<EventListener, Event> getEventBus() {
        return this.eventBus;
    }

    public final void addPlugin(VideoViewPlugin plugin) {
        this.plugins.add(plugin);
        plugin.attach(this);
    }

    public final void A0a(VideoViewPlugin plugin) {
        // Detaches only a plugin that was actually in the list, so an unknown plugin never gets
        // detach.
        if (this.plugins.remove(plugin)) {
            plugin.detach(this);
        }
    }

    /**
     * Ends the video now (the user skipped to the end card, VideoSkipReason tells how): it reports its end as
     * if it had played to it.
     */
    public final void A0W(VideoSkipReason reason) {
        // Does nothing before preparation or after completion, so a second AdCompleteEvent is not
        // posted.
        if (this.player != null && (this.state == PlayerState.PLAYING || this.state == PlayerState.PAUSED)) {
            this.player.pause();
            onPlayerCompleted();
        }
    }

    /**
     * A full-screen view fills its parent on a black background.
     */
    public final void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        setBackgroundColor(fullScreen ? Color.BLACK : Color.TRANSPARENT);
    }

    public final boolean isFullScreen() {
        return this.fullScreen;
    }

    public final void setVolume(float volume) {
        this.volume = volume;
        // Before preparation the value is only stored; onPlayerPrepared applies it.
        if (this.player != null && isPrepared()) {
            this.player.setVolume(volume, volume);
        }
    }

    @Override
    public final float getVolume() {
        return this.volume;
    }

    public final void setVideoProgressReportIntervalMs(int intervalMs) {
        // For example, 0 or -5 gives 250, and 500 stays 500.
        this.progressIntervalMs = intervalMs > 0 ? intervalMs : DEFAULT_PROGRESS_INTERVAL_MS;
    }

    /**
     * The view the controls plugins react to; the video view itself when none is set.
     */
    public final void setControlsAnchorView(@Nullable View view) {
        this.controlsAnchorView = view;
    }

    public final View getControlsAnchorView() {
        return this.controlsAnchorView != null ? this.controlsAnchorView : this;
    }

    /**
     * Keeps a DASH manifest. MediaPlayer cannot play one, so the view plays the URI when it has
     * one and reports an error for a manifest alone.
     */
    public final void setVideoMPD(@Nullable String mpd) {
        this.videoMpd = mpd;
    }

    /**
     * Opens the video at the URI and prepares it; a null URI leaves the current video.
     */
    public final void setVideoURI(@Nullable String uri) {
        if (uri == null) {
            // A manifest alone, with no player, is logged as an IOException carrying the manifest
            // and moves to ERROR; with a player, a null URI changes nothing.
            if (this.videoMpd != null && this.player == null) {
                this.adContext.getErrorLogger().logError(AdVideoView.class.getSimpleName(), LogLevel.VIEW_ERROR,
                        new ErrorInfo2(new IOException(this.videoMpd)));
                this.state = PlayerState.ERROR;
            }
            return;
        }
        // Releases any earlier player and resets to IDLE; late callbacks from it are ignored in
        // onPlayerPrepared by the identity check.
        releasePlayer();
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayerCompleted();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayerError(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and no AdCompleteEvent follows an error.
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                requestLayout();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    bufferCount++;
                } else if (what == MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING) {
                    hasAudioTrack = false;
                }
                return false;
            }
        });
        if (this.surfaceHolder != null) {
            mediaPlayer.setDisplay(this.surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(uri);
            this.state = PlayerState.PREPARING;
            // The clock starts just before prepareAsync, so initialBufferTime measures only
            // preparation.
            this.prepareStartMs = SystemClock.elapsedRealtime();
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            this.state = PlayerState.ERROR;
            this.adContext.getErrorLogger().logError(AdVideoView.class.getSimpleName(), LogLevel.VIEW_ERROR, new ErrorInfo2(e));
        }
    }

    public final void seekTo(int positionMs) {
        this.pendingSeekMs = positionMs;
        if (this.player != null && isPrepared()) {
            this.player.seekTo(positionMs);
        }
    }

    /**
     * Starts playing now when the video is prepared, otherwise as soon as it is.
     */
    public final void start(VideoCommand reason) {
        this.videoStartReason = reason;
        this.startRequested = true;
        // Unprepared: the request is only recorded. Already playing: it returns, so no second
        // AdStartEvent.
        if (this.player == null || !isPrepared() || this.state == PlayerState.PLAYING) {
            return;
        }
        this.player.start();
        this.state = PlayerState.PLAYING;
        this.eventBus.post(new AdStartEvent());
        // Removing first keeps at most one pending progress report.
        this.handler.removeCallbacks(this.progressReporter);
        this.handler.postDelayed(this.progressReporter, this.progressIntervalMs);
    }

    public final void pause() {
        // Clearing the flag also cancels a start that was waiting for preparation.
        this.startRequested = false;
        if (this.player == null || this.state != PlayerState.PLAYING) {
            return;
        }
        this.player.pause();
        this.state = PlayerState.PAUSED;
        this.handler.removeCallbacks(this.progressReporter);
        this.eventBus.post(new ControllerEvent());
    }

    /**
     * Stops playback; a video stopped before its end counts as closed.
     */
    public final void stop() {
        this.startRequested = false;
        this.handler.removeCallbacks(this.progressReporter);
        if (this.player == null) {
            return;
        }
        // Read before the state is reset to IDLE below.
        boolean closedEarly = this.state == PlayerState.PLAYING || this.state == PlayerState.PAUSED;
        // The player is stopped only once prepared; after this the state is IDLE and the same
        // player is not prepared again, so start does nothing until setVideoURI is called.
        if (isPrepared()) {
            this.player.stop();
        }
        this.state = PlayerState.IDLE;
        if (closedEarly) {
            this.eventBus.post(new AdCloseEvent());
        }
    }

    public final void destroy() {
        stop();
        releasePlayer();
        // Loops over a copy, so detach may change the list without breaking the loop.
        for (VideoViewPlugin plugin : new ArrayList<>(this.plugins)) {
            plugin.detach(this);
        }
        this.plugins.clear();
    }

    public final PlayerState getState() {
        return this.state;
    }

    public final boolean isPlaying() {
        return this.state == PlayerState.PLAYING;
    }

    @Override
    public final int getCurrentPositionInMillis() {
        if (this.player != null && isPrepared()) {
            return this.player.getCurrentPosition();
        }
        // Until prepared, the pending seek is reported as the position, 0 if none was asked.
        return this.pendingSeekMs;
    }

    public final int getDuration() {
        if (this.player != null && isPrepared()) {
            return this.player.getDuration();
        }
        // 0 until prepared, including in PREPARING and ERROR.
        return 0;
    }

    /**
     * The surface the video is drawn on.
     */
    @Override
    public final VideoViewImpl getView() {
        return this.surfaceView;
    }

    @Nullable
    @Override
    public final VideoCommand getVideoStartReason() {
        return this.videoStartReason;
    }

    @Override
    public final boolean hasAudioTrack() {
        return this.hasAudioTrack;
    }

    @Override
    public final int getBufferCount() {
        return this.bufferCount;
    }

    @Override
    public final long getInitialBufferTime() {
        return this.initialBufferTime;
    }

    private boolean isPrepared() {
        // IDLE, PREPARING and ERROR are the states in which the player's playback calls are
        // skipped.
        return this.state == PlayerState.PREPARED || this.state == PlayerState.PLAYING
                || this.state == PlayerState.PAUSED || this.state == PlayerState.PLAYBACK_COMPLETED;
    }

    /**
     * Takes the width it is given and a height that keeps the video's aspect ratio; before the
     * video's size is known it takes all the height it may.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height = maxHeight;
        if (heightMode != MeasureSpec.EXACTLY && this.player != null && isPrepared()
                && this.player.getVideoWidth() > 0 && this.player.getVideoHeight() > 0) {
            // The long product keeps large sizes from overflowing; e.g. width 1080 and a 1920x1080
            // video give 1080*1080/1920 = 607.
            height = (int) ((long) width * this.player.getVideoHeight() / this.player.getVideoWidth());
            // Under AT_MOST the derived height is capped, e.g. 607 against a limit of 500 gives
            // 500.
            if (heightMode == MeasureSpec.AT_MOST && height > maxHeight) {
                height = maxHeight;
            }
        }
        // Both sizes are passed as EXACTLY so the surface child is laid out at the computed size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void onPlayerPrepared(MediaPlayer mediaPlayer) {
        // A callback from a player released by a newer setVideoURI is dropped.
        if (mediaPlayer != this.player) {
            return;
        }
        this.state = PlayerState.PREPARED;
        // For example, prepareAsync at 10000 ms and onPrepared at 10350 ms give 350.
        this.initialBufferTime = SystemClock.elapsedRealtime() - this.prepareStartMs;
        mediaPlayer.setVolume(this.volume, this.volume);
        // A seek to 0 is skipped because playback begins at the start anyway.
        if (this.pendingSeekMs > 0) {
            mediaPlayer.seekTo(this.pendingSeekMs);
        }
        if (this.startRequested) {
            // Re-enters start, which sets startRequested again and now plays, because the state is
            // PREPARED; PLAY is used when no reason was stored.
            start(this.videoStartReason != null ? this.videoStartReason : VideoCommand.PLAY);
        }
    }

    private void reportProgress() {
        // Ends the self-reposting chain once the state leaves PLAYING.
        if (this.player == null || this.state != PlayerState.PLAYING) {
            return;
        }
        this.eventBus.post(new AdProgressEvent(this.player.getCurrentPosition()));
        this.handler.postDelayed(this.progressReporter, this.progressIntervalMs);
    }

    private void onPlayerCompleted() {
        this.handler.removeCallbacks(this.progressReporter);
        this.state = PlayerState.PLAYBACK_COMPLETED;
        this.startRequested = false;
        // A last progress report at the full duration comes before the completion event, including
        // when A0W cut the video short.
        this.eventBus.post(new AdProgressEvent(getDuration()));
        this.eventBus.post(new AdCompleteEvent());
    }

    private void onPlayerError(int what, int extra) {
        this.handler.removeCallbacks(this.progressReporter);
        this.state = PlayerState.ERROR;
        // The two codes are joined as "what/extra", e.g. 1 and -1004 give "1/-1004"; no event is
        // posted on the bus.
        this.adContext.getErrorLogger().logError(AdVideoView.class.getSimpleName(), LogLevel.VIEW_ERROR,
                new ErrorInfo2(new IOException(what + "/" + extra)));
    }

    private void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        // The state becomes IDLE even when there was no player.
        this.state = PlayerState.IDLE;
    }
}

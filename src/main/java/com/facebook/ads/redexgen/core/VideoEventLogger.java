/*
 * Reports a video ad's playback to eventReporter.logEvent under a fixed token. Each event carries
 * a parameter map built from audio flags, buffering counts, the progress tracker's two sets of
 * metrics, positions, view and screen sizes, and any extra parameters. Positions arrive through
 * reportProgress, which feeds elapsed time to the tracker and logs at most every 5000 ms unless
 * forced. checkVolume logs only when the combined volume crosses 0.05. State is saved to a Bundle
 * by getSaveInstanceState and read back by the constructor under the same decoded keys.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEventLogger implements SaveStateProvider<Bundle>
{
	/**
	 * Byte table that decodeString slices to build map keys, Bundle keys and a system service
	 * name; it is filled once by the static initializer.
	 */
	public static byte[] encodedStrings;
    @Nullable
    public final Map<String, String> extraParams;
    @Nullable
    public String optionalTag;
    @Nullable
    public String optionalLabel;
    /**
     * Whether the last volume check found the volume at or above 0.05; it starts true, so the
     * first quiet check logs.
     */
    public boolean audible;
    /**
     * Last position in ms added to the progress tracker; reportProgress ignores positions below
     * it.
     */
    public int lastPositionMs;
    /**
     * Position in ms at the last progress log, used as the base for the 5000 ms gap.
     */
    public int lastLoggedPositionMs;
    public final String token;
    public final AdConfig3 eventReporter;
    public final VideoProgressTracker progressTracker;
    public final AdContext context;
    public final VideoPlayerView videoView;
    public final VolumeObserver volumeObserver;
    
    static {
        initStringTable();
    }
    
    
    public VideoEventLogger(AdContext _adContext, AdConfig3 _adConfig, VideoPlayerView _videoPlayerView, List<ProgressRule> _list, String _str) {
        this(_adContext, _adConfig, _videoPlayerView, _list, _str, null);
    }
    
    public VideoEventLogger(AdContext _adContext, AdConfig3 _adConfig, VideoPlayerView _videoPlayerView, List<ProgressRule> _list, String _str, @Nullable Bundle _bundle) {
        this(_adContext, _adConfig, _videoPlayerView, _list, _str, _bundle, null);
    }
    
    /**
     * Both shorter constructors end here, passing null for the Bundle and the extra map.
     */
    public VideoEventLogger(AdContext _adContext, AdConfig3 _adConfig, VideoPlayerView _videoPlayerView, List<ProgressRule> _list, String _str, @Nullable Bundle _bundle, @Nullable Map<String, String> _map) {
        
        this.audible = true;
        this.optionalTag = null;
        this.optionalLabel = null;
        this.lastPositionMs = 0;
        this.lastLoggedPositionMs = 0;
        this.context = _adContext;
        this.eventReporter = _adConfig;
        this.videoView = _videoPlayerView;
        this.token = _str;
        this.extraParams = _map;
        // Appends two rules to the caller's list before the tracker receives it, so that list must
        // be mutable and is changed for the caller too.
        _list.add(new LooseThresholdRule(this, 0.5d, -1.0d, 2.0d, true));
        _list.add(new TightThresholdRule(this, 0.0000001d, -1.0d, 0.001d, false));
        if (_bundle != null) {
            // Restores using the same offset, length and key triples that getSaveInstanceState
            // writes; Bundle.getInt yields 0 for a missing key.
            this.progressTracker = new VideoProgressTracker(_videoPlayerView.getView(), _list, _bundle.getBundle(decodeString(138, 16, 110)), this.context);
            this.lastPositionMs = _bundle.getInt(decodeString(97, 18, 0));
            this.lastLoggedPositionMs = _bundle.getInt(decodeString(10, 18, 35));
        }
        else
        {
            this.progressTracker = new VideoProgressTracker(_videoPlayerView.getView(), _list, this.context);
        }
        // new Handler() binds to the constructing thread's Looper, so construction needs a thread
        // that has one.
        this.volumeObserver = new VolumeObserver(new Handler(), this);
    }
    
    /**
     * Product of the AudioUtil scale and the player's volume, for example 0.5 × 0.08 = 0.04.
     */
    private final float currentVolume()
    {
        return AudioUtil.getVolumeScale(this.context) * this.videoView.getVolume();
    }

    public static AdConfig3 accessEventReporter(VideoEventLogger logger) {
        return logger.eventReporter;
    }

    public static String accessToken(VideoEventLogger logger) {
        return logger.token;
    }

    /**
     * missingAudioTrack is true unless the view reports an audio track, and autoStarted is true
     * only for VideoCommand.AUTO_START. Extra params are added last, so putAll lets them overwrite
     * any key set before.
     */
    private Map<String, String> buildBaseParams(int positionMs) {
        boolean missingAudioTrack = true;
        boolean autoStarted = false;
        HashMap<String, String> map = new HashMap<>();
        if (this.videoView.getVideoStartReason() == VideoCommand.AUTO_START) {
            autoStarted = true;
        }
        if (this.videoView.hasAudioTrack()) {
            missingAudioTrack = false;
        }
        AudioUtil.putAudioParams(map, autoStarted, missingAudioTrack);
        appendBufferingParams(map);
        appendPlaybackStats(map);
        appendTimeParams(map, positionMs);
        appendViewGeometry(map);
        appendExtraParams(map);
        return map;
    }

    private Map<String, String> buildEventParams(VideoLogEvent videoLogEvent) {
        return buildEventParamsAt(videoLogEvent, this.videoView.getCurrentPositionInMillis());
    }

    /**
     * Adds the event's numeric code to the base map; positionMs supplies the current-time entry.
     */
    private Map<String, String> buildEventParamsAt(VideoLogEvent videoLogEvent, int positionMs) {
        Map<String, String> params = buildBaseParams(positionMs);
        params.put(decodeString(34, 6, 65), String.valueOf(videoLogEvent.code));
        return params;
    }

    /**
     * Static access to the private builder, using the current playback position; it returns a raw
     * Map.
     */
    public static Map accessEventParams(VideoEventLogger logger, VideoLogEvent videoLogEvent) {
        return logger.buildEventParams(videoLogEvent);
    }

    private void logVolumeLow() {
        this.eventReporter.logEvent(this.token, buildEventParams(VideoLogEvent.PAUSE));
    }

    private void logVolumeRestored() {
        this.eventReporter.logEvent(this.token, buildEventParams(VideoLogEvent.START));
    }

    private void appendExtraParams(HashMap<String, String> hashMap) {
        if (this.extraParams != null) {
            hashMap.putAll(this.extraParams);
        }
    }

    /**
     * Writes the same five figures for the main and the alternate metrics, with seconds multiplied
     * by 1000 into ms. Tag and label are added only when set.
     */
    private void appendPlaybackStats(Map<String, String> map) {
        PlaybackStats stats = this.progressTracker.getStats();
        PlaybackMetrics nonAltMetrics = stats.getMetrics();
        map.put(decodeString(40, 3, 54), String.valueOf(nonAltMetrics.getCount()));
        map.put(decodeString(61, 3, 48), String.valueOf(nonAltMetrics.getTotalCount()));
        map.put(decodeString(0, 5, 96), String.valueOf(nonAltMetrics.getErrorCount()));
        map.put(decodeString(154, 8, 104), String.valueOf(nonAltMetrics.getTimeSeconds() * 1000.0d));
        map.put(decodeString(74, 7, 76), String.valueOf(nonAltMetrics.getAverageSeconds() * 1000.0d));
        if (this.optionalTag != null) {
            map.put(decodeString(84, 4, 5), this.optionalTag);
        }
        if (this.optionalLabel != null) {
            map.put(decodeString(132, 6, 40), this.optionalLabel);
        }
        PlaybackMetrics altMetrics = stats.getAltMetrics();
        map.put(decodeString(69, 3, 72), String.valueOf(altMetrics.getCount()));
        map.put(decodeString(56, 3, 71), String.valueOf(altMetrics.getTotalCount()));
        map.put(decodeString(5, 5, 112), String.valueOf(altMetrics.getErrorCount()));
        map.put(decodeString(119, 8, 53), String.valueOf(altMetrics.getTimeSeconds() * 1000.0d));
        map.put(decodeString(90, 7, 93), String.valueOf(altMetrics.getAverageSeconds() * 1000.0d));
    }

    private void appendBufferingParams(Map<String, String> map) {
        map.put(decodeString(43, 9, 10), String.valueOf(this.videoView.getBufferCount()));
        map.put(decodeString(52, 4, 123), Long.toString(this.videoView.getInitialBufferTime()));
    }

    /**
     * Reads the view's globally visible rect for top and left, plus its measured size and the
     * default display's pixel size from the service looked up by the decoded name.
     */
    private void appendViewGeometry(Map<String, String> map) {
        Rect rect = new Rect();
        this.videoView.getGlobalVisibleRect(rect);
        map.put(decodeString(88, 2, 51), String.valueOf(rect.top));
        map.put(decodeString(59, 2, 76), String.valueOf(rect.left));
        map.put(decodeString(130, 2, 28), String.valueOf(this.videoView.getMeasuredHeight()));
        map.put(decodeString(72, 2, 108), String.valueOf(this.videoView.getMeasuredWidth()));
        WindowManager windowManager = (WindowManager) this.context.getSystemService(decodeString(28, 6, 76));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        map.put(decodeString(81, 3, 33), String.valueOf(displayMetrics.heightPixels));
        map.put(decodeString(127, 3, 48), String.valueOf(displayMetrics.widthPixels));
    }

    /**
     * Both positions are sent in seconds, so 12500 ms becomes "12.5"; the first is the last logged
     * position and the second is the given one.
     */
    private void appendTimeParams(Map<String, String> map, int positionMs) {
        map.put(decodeString(64, 5, 50), String.valueOf(this.lastLoggedPositionMs / 1000.0f));
        map.put(decodeString(115, 4, 77), String.valueOf(positionMs / 1000.0f));
    }

    public final int getLastPositionMs() {
        return this.lastPositionMs;
    }

    /**
     * Pauses the tracker before the event map is built, so the reported stats are taken after
     * pausing.
     */
    public final void logPause() {
        this.progressTracker.pauseTracking();
        this.eventReporter.logEvent(this.token, buildEventParams(VideoLogEvent.ON_PAUSE));
    }

    public final void logResume() {
        this.eventReporter.logEvent(this.token, buildEventParams(VideoLogEvent.ON_RESUME));
    }

    public final void logClosed() {
        this.eventReporter.logEvent(this.token, buildEventParams(VideoLogEvent.ON_CLOSED));
    }

    /**
     * Logs only on crossings: dropping below 0.05 while audible logs PAUSE once, and rising to
     * 0.05 or more while not audible logs START once. Staying on one side logs nothing.
     */
    public final void checkVolume() {
        if (currentVolume() < 0.05d) {
            if (this.audible) {
                logVolumeLow();
                this.audible = false;
            }
        } else if (!this.audible) {
            logVolumeRestored();
            this.audible = true;
        }
    }

    /**
     * Watches all of Settings.System, including descendants; it must be undone with
     * unregisterVolumeObserver.
     */
    public final void registerVolumeObserver() {
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
    }

    public final void unregisterVolumeObserver() {
        this.context.getContentResolver().unregisterContentObserver(this.volumeObserver);
    }

    public final void updateProgress(int positionMs) {
        reportProgress(positionMs, false, false);
    }

    /**
     * Reports first with alwaysLog so pending progress is sent before the counters go to 0, then
     * resets and pauses the tracker.
     */
    public final void resetProgress(int positionMs) {
        reportProgress(positionMs, true, false);
        this.lastLoggedPositionMs = 0;
        this.lastPositionMs = 0;
        this.progressTracker.resetTracking();
        this.progressTracker.pauseTracking();
    }

    /**
     * Like resetProgress, but both positions restart at newPositionMs instead of 0.
     */
    public final void resetProgressTo(int positionMs, int newPositionMs) {
        reportProgress(positionMs, true, false);
        this.lastLoggedPositionMs = newPositionMs;
        this.lastPositionMs = newPositionMs;
        this.progressTracker.resetTracking();
        this.progressTracker.pauseTracking();
    }

    // Logs progress once at least 5 seconds passed since the last log, or at once when flush is set.
    public final void reportProgress(int positionMs, boolean alwaysLog, boolean flush) {
        // Zero or negative positions are dropped, even with alwaysLog.
        if (positionMs <= 0.0d) {
            return;
        }
        // A position below lastPositionMs is ignored entirely, so moving backwards neither feeds
        // the tracker nor logs.
        if (positionMs >= this.lastPositionMs) {
            if (positionMs > this.lastPositionMs) {
                // Feeds the elapsed gap to the tracker in seconds, together with the current
                // volume.
                this.progressTracker.addProgress((positionMs - this.lastPositionMs) / 1000.0f, currentVolume());
                this.lastPositionMs = positionMs;
                // Example: lastLoggedPositionMs 3000 and positionMs 8200 give 5200 ≥ 5000, so a
                // SEEK event is logged, 8200 becomes the logged position and the tracker is reset.
                // The early return keeps alwaysLog from logging a second time.
                if (flush || positionMs - this.lastLoggedPositionMs >= 5000) {
                    this.eventReporter.logEvent(this.token, buildEventParamsAt(VideoLogEvent.SEEK, positionMs));
                    this.lastLoggedPositionMs = this.lastPositionMs;
                    this.progressTracker.resetTracking();
                    return;
                }
            }
            // Reached when the position did not move or the 5000 ms gap was not met; alwaysLog
            // still logs one event here.
            if (alwaysLog) {
                this.eventReporter.logEvent(this.token, buildEventParamsAt(VideoLogEvent.SEEK, positionMs));
            }
        }
    }

    @Override
    public final Bundle getSaveInstanceState() {
        // Saving has side effects: it logs a SEEK event for the last position if that is above 0,
        // resets and pauses the tracker, and leaves both positions equal.
        resetProgressTo(getLastPositionMs(), getLastPositionMs());
        Bundle bundle = new Bundle();
        bundle.putInt(decodeString(97, 18, 0), this.lastPositionMs);
        bundle.putInt(decodeString(10, 18, 35), this.lastLoggedPositionMs);
        bundle.putBundle(decodeString(138, 16, 110), this.progressTracker.getSaveInstanceState());
        return bundle;
    }
    
    // Decodes an entry of the XOR-encoded string table.
    public static String decodeString(int offset, int length, int key) {
        // Copies length bytes starting at offset and XORs each with key and then with 110; new
        // String uses the platform default charset.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) ((bytes[index] ^ key) ^ 110);
        }
        return new String(bytes);
    }
    
    
    /**
     * Runs from the static initializer, so the table is set before any decodeString call.
     */
    public static void initStringTable() {
        encodedStrings = new byte[]{120, 121, 99, 111, 118, 104, 114, 115, 127, 102, 33, 44, 62, 57, 15, 34, 56, 35, 41, 44, 63, 52, 25, 36, 32, 40, 0, 30, 85, 75, 76, 70, 77, 85, 78, 76, 91, 70, 64, 65, 46, 47, 57, 1, 28, 11, 20, 8, 5, 29, 1, 22, 101, 103, 112, 101, 95, 69, 68, 82, 78, 40, 41, 51, 44, 40, 53, 49, 57, 80, 74, 71, 114, 117, 79, 65, 84, 86, 125, 79, 81, 57, 63, 39, 29, 28, 52, 15, 45, 41, 94, 80, 82, 71, 108, 94, 64, 2, 15, 29, 26, 62, 28, 1, 9, 28, 11, 29, 29, 58, 7, 3, 11, 35, 61, 87, 74, 78, 70, 58, 47, 50, 54, 62, 4, 54, 40, 40, 46, 41, 2, 26, 48, 49, 25, 52, 53, 40, 97, 100, 81, 117, 97, 108, 105, 116, 121, 77, 97, 110, 97, 103, 101, 114, 112, 114, 111, 107, 99, 89, 107, 117};
    }
}

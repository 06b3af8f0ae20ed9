package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.media.AudioManager;

import java.util.Map;

/**
 * Audio facts the video logger reports.
 */
public final class AudioUtil {
    public static final String AUTOPLAY_KEY = "autoplay";
    public static final String NO_AUDIO_KEY = "no_audio";

    private AudioUtil() {
    }

    /**
     * The music stream's volume as a share of its maximum, 0 to 1; 1 when there is no audio
     * service to ask.
     */
    public static float getVolumeScale(AdContext context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 1.0f;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0.0f;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }

    public static void putAudioParams(Map<String, String> params, boolean autoStarted, boolean noAudio) {
        params.put(AUTOPLAY_KEY, autoStarted ? "1" : "0");
        params.put(NO_AUDIO_KEY, noAudio ? "1" : "0");
    }
}

package com.facebook.ads.redexgen.core;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;

/**
 * The playback logger of the full-screen player: follows its video view's events and logs them
 * through VideoEventLogger (progress, pauses, resumes, the end and closing), and the volume changes
 * from its start until the video ends or closes.
 */
public final class VideoTracker extends VideoEventLogger {
    private final AdVideoView videoView;
    private boolean started;
    // The bus holds its listeners weakly, so the tracker keeps them.
    private final BaseProgressHandler progressHandler = new BaseProgressHandler() {
        @Override
        public void onEvent(Event event) {
            updateProgress(((AdProgressEvent) event).getPositionMs());
        }
    };
    private final BaseAdStartHandler startHandler = new BaseAdStartHandler() {
        @Override
        public void onEvent(Event event) {
            if (started) {
                logResume();
            }
            started = true;
        }
    };
    private final BaseControllerHandler pauseHandler = new BaseControllerHandler() {
        @Override
        public void onEvent(Event event) {
            logPause();
        }
    };
    private final BaseCompleteHandler completeHandler = new BaseCompleteHandler() {
        @Override
        public void onEvent(Event event) {
            resetProgress(videoView.getDuration());
            unregisterVolumeObserver();
        }
    };
    private final BaseCloseHandler closeHandler = new BaseCloseHandler() {
        @Override
        public void onEvent(Event event) {
            logClosed();
            unregisterVolumeObserver();
        }
    };

    public VideoTracker(AdContext adContext, AdConfig3 eventManager, AdVideoView videoView, String token, @Nullable Bundle savedState) {
        super(adContext, eventManager, videoView, new ArrayList<ProgressRule>(), token, savedState);
        this.videoView = videoView;
        videoView.getEventBus().subscribeAll(this.progressHandler, this.startHandler, this.pauseHandler, this.completeHandler, this.closeHandler);
        registerVolumeObserver();
    }
}

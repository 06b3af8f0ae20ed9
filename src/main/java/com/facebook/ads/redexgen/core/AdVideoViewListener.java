package com.facebook.ads.redexgen.core;

/**
 * Told by an inline video view what its ad's full-screen player did (AdViewReceiver).
 */
public interface AdVideoViewListener {
    /**
     * The full-screen player asked the inline view to start.
     */
    void notifyAdStart();

    /**
     * The inline view's state changed and should be redrawn.
     */
    void notifyUpdate();

    /**
     * The full-screen player closed and handed the playback back.
     */
    void notifyPlayback();

    void notifyShow();

    void notifyClick();

    void notifyAdStarted();

    void notifyAdCompleted();

    void onPause();
}

package com.facebook.ads.redexgen.core;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Tells the video logger to check the volume whenever a system setting changes.
 */
public final class VolumeObserver extends ContentObserver {
    private final VideoEventLogger logger;

    public VolumeObserver(Handler handler, VideoEventLogger logger) {
        super(handler);
        this.logger = logger;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.logger.checkVolume();
    }
}

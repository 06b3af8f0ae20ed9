/*
 * Registers a SurfaceHolder callback in the constructor and forwards only surfaceCreated to the
 * listener. Size changes and surface destruction are ignored.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface a video view draws its video on; tells its inflation listener when the surface is
 * created.
 */
public final class VideoViewImpl extends SurfaceView {
    @Nullable
    private InflationListener inflationListener;

    public VideoViewImpl(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The listener may be set after construction or cleared to null, so each creation
                // checks it. A surface created before a listener is set is not reported later.
                if (VideoViewImpl.this.inflationListener != null) {
                    VideoViewImpl.this.inflationListener.onInflated();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * Replaces any previous listener; passing null stops the notifications.
     */
    public void setViewImplInflationListener(@Nullable InflationListener inflationListener) {
        this.inflationListener = inflationListener;
    }
}

package com.facebook.ads.redexgen.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * The renderer's cover image is loaded: the renderer is prepared, once, and takes touches from
 * then on.
 */
public final class PreviewImageCallback implements ImageLoadListener {
    private final VideoRendererView view;

    public PreviewImageCallback(VideoRendererView view) {
        this.view = view;
    }

    @Override
    public void onImageLoaded(@Nullable Drawable drawable) {
        if (VideoRendererView.isPrepared(this.view).compareAndSet(false, true)) {
            this.view.onPrepared();
        }
    }
}

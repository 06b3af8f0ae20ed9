package com.facebook.ads.redexgen.core;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * Told on the main thread what ImageLoadTask loaded: the drawable, or null when it failed.
 */
public interface ImageLoadListener {
    void onImageLoaded(@Nullable Drawable drawable);
}

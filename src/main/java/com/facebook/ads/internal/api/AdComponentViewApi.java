package com.facebook.ads.internal.api;

import android.view.View;

/**
 * The inside of an app-facing view: hears the view's window and visibility changes.
 */
public interface AdComponentViewApi {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onVisibilityChanged(View changedView, int visibility);

    void onWindowFocusChanged(boolean hasWindowFocus);
}

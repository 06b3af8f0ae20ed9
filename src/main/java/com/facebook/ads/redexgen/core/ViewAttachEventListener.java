package com.facebook.ads.redexgen.core;

import android.view.View;

/**
 * Dispatches one event each time the view it watches is attached to a window.
 */
public final class ViewAttachEventListener implements View.OnAttachStateChangeListener {
    public final EventDispatcher eventDispatcher;
    public final EventSource2 eventSource;

    public ViewAttachEventListener(EventDispatcher eventDispatcher, EventSource2 eventSource) {
        this.eventDispatcher = eventDispatcher;
        this.eventSource = eventSource;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.eventDispatcher.dispatchEvent(this.eventSource, null);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Only the attach is an event.
    }
}

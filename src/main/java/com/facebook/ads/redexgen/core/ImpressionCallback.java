package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

/**
 * The callback of an ad view's ImpressionTracker: when the view has been visible long enough it
 * runs the task that logs the impression (BaseAdTask.requestLoad, which runs once).
 */
public final class ImpressionCallback extends AdCallback {
    @Nullable
    private BaseAdTask task;

    /**
     * The task is set once the tracker it needs exists (the tracker is made with this callback).
     */
    public void setTask(BaseAdTask task) {
        this.task = task;
    }

    @Override
    public void execute() {
        if (this.task != null) {
            this.task.requestLoad();
        }
    }
}

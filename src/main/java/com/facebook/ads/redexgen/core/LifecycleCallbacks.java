package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity a click left (ActivityLifecycleTimer): when it is resumed again, the user
 * came back and the timing ends; when it is destroyed, the user will not come back to it and the
 * timing ends as well.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final ActivityLifecycleTimer timer;

    public LifecycleCallbacks(Activity activity, ActivityLifecycleTimer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.activity) {
            this.timer.finish();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            this.timer.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

/**
 * Ad-level SDK context: wraps the context an ad object was created with and keeps the app-level
 * context it belongs to.
 */
public class AdContext extends AppContext {
    private final AppContext2 appContext;

    public AdContext(Context base, AppContext2 appContext) {
        super(base);
        this.appContext = appContext;
    }

    @Override
    public final AppContext2 getAppContext() {
        return this.appContext;
    }

    /**
     * The resumed activity the lifecycle tracker knows of; without one, the activity this ad was
     * created with, if it was created with one. Null when neither is known.
     */
    @Nullable
    public Activity getCurrentActivity() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity != null) {
            return activity;
        }
        Context context = getBaseContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

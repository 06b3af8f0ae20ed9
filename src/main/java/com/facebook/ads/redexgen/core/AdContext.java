package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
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

    private final AdIdentity identity = new AdIdentity();

    /**
     * The identity of this ad context, fixed for its lifetime; the ad activity's intent names it.
     */
    public AdIdentity getIdentity() {
        return this.identity;
    }

    @Nullable
    private volatile AdEventLogger3 eventLogger;

    /**
     * The logger of this ad's lifecycle events (load outcome, errors, fallbacks), created on first
     * use.
     */
    public AdEventLogger3 getEventLogger() {
        AdEventLogger3 logger = this.eventLogger;
        if (logger == null) {
            synchronized (this) {
                logger = this.eventLogger;
                if (logger == null) {
                    logger = new AdEventLogger3(this);
                    this.eventLogger = logger;
                }
            }
        }
        return logger;
    }

    /**
     * The event sink this ad's events (EventDispatcher) go to: the one of its app context.
     */
    public AdConfig3 getSessionId() {
        return AdModuleFactoryImpl.getInstance().getAdConfig(this.appContext);
    }

    /**
     * Starts an activity for this ad: from the current activity when there is one, otherwise as a
     * new task, which a start from a context without an activity needs.
     */
    public void launchActivity(Intent intent) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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

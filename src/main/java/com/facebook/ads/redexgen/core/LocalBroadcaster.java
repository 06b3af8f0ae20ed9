package com.facebook.ads.redexgen.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process broadcast bus between the ad activity and the adapters and views waiting on it. A
 * receiver hears an intent whose action (and categories, data) its filter matches; intents never
 * leave the process. Delivery happens on the main thread, after the sender returns.
 */
public final class LocalBroadcaster {
    private static LocalBroadcaster instance;

    private final Context appContext;
    private final Handler mainHandler;
    /**
     * Registered receivers with their filters, in registration order.
     */
    private final List<Registration> registrations = new ArrayList<>();

    private LocalBroadcaster(Context appContext) {
        this.appContext = appContext;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The one bus of the process, kept on the application context.
     */
    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocalBroadcaster(app != null ? app : context);
        }
        return instance;
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (this.registrations) {
            this.registrations.add(new Registration(receiver, filter));
        }
    }

    /**
     * Removes every registration of the receiver; a receiver never registered is ignored.
     */
    public void unregister(BroadcastReceiver receiver) {
        synchronized (this.registrations) {
            for (int i = this.registrations.size() - 1; i >= 0; i--) {
                if (this.registrations.get(i).receiver == receiver) {
                    this.registrations.remove(i);
                }
            }
        }
    }

    /**
     * Queues the intent for every receiver whose filter matches it at the time of the call.
     * Returns false when none matches.
     */
    public boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (this.registrations) {
            for (Registration registration : this.registrations) {
                int match = registration.filter.match(intent.getAction(),
                        intent.resolveTypeIfNeeded(this.appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), LocalBroadcaster.class.getSimpleName());
                if (match >= 0) {
                    targets.add(registration.receiver);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(appContext, intent);
                }
            }
        });
        return true;
    }

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}

package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

/**
 * Base context of the SDK: wraps an Android context and carries what every SDK context has, the
 * error and event logger and the id of the last ad request. It comes in two kinds, the app-level
 * AppContext2 and the per-ad AdContext.
 */
public abstract class AppContext extends ContextWrapper {
    @Nullable
    private volatile AdFetcher errorLogger;
    @Nullable
    private volatile String requestId;

    public AppContext(Context base) {
        super(base);
    }

    /**
     * The app-level context this context belongs to (itself for the app-level context).
     */
    public abstract AppContext2 getAppContext();

    /**
     * The logger of this context, created on first use and then kept for the context's lifetime.
     */
    public AdFetcher getErrorLogger() {
        AdFetcher logger = this.errorLogger;
        if (logger == null) {
            synchronized (this) {
                logger = this.errorLogger;
                if (logger == null) {
                    logger = new AdFetcherImpl(this);
                    this.errorLogger = logger;
                }
            }
        }
        return logger;
    }

    /**
     * The id of the last ad request made through this context, or null before the first response
     * carried one. Error reports of this context attach it.
     */
    @Nullable
    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(@Nullable String requestId) {
        this.requestId = requestId;
    }

    /**
     * The environment data of this context that its reports carry.
     */
    public EnvironmentInfo getEnvironmentInfo() {
        return new EnvironmentInfo(this);
    }

    /**
     * The server addresses this context sends to.
     */
    public Endpoints getEndpoints() {
        return new Endpoints(this);
    }

    /**
     * The session state of the process (session id, start time, sampling value), one for every
     * context of the process.
     */
    public AdState getAdState() {
        return AdModuleFactoryImpl.getInstance().getAdState();
    }

    private static final NetworkLogger NETWORK_LOGGER = new NetworkLogger();

    /**
     * The network-use counter of the process, shared by every context.
     */
    public NetworkLogger getNetworkLogger() {
        return NETWORK_LOGGER;
    }
}

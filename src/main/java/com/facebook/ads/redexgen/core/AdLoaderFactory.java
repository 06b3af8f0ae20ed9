package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;

import org.json.JSONObject;

/**
 * Wraps the ad error reporter handed out by AdModuleFactoryImpl.getErrorReporter so that a
 * failure while reporting never reaches the ad code that reported: it goes to
 * ServiceInitializer.reportError instead.
 */
public final class AdLoaderFactory {
    private static final AdLoaderFactory INSTANCE = new AdLoaderFactory();

    private AdLoaderFactory() {
    }

    public static AdLoaderFactory getInstance() {
        return INSTANCE;
    }

    public ErrorEventListener create(final ErrorEventListener reporter) {
        return new ErrorEventListener() {
            @Override
            @SuppressLint({"CatchGeneralException"})
            public void reportError(ErrorEvent errorEvent, JSONObject errorFields) {
                try {
                    reporter.reportError(errorEvent, errorFields);
                } catch (Throwable th) {
                    ServiceInitializer.reportError(th);
                }
            }
        };
    }
}

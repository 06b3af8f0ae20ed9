package com.facebook.ads.redexgen.core;

/**
 * Background part of an early start (AdsInitializer.startEarlyInitialization): sends the
 * start-up request of the module factory before the app asks for anything, so its answer may
 * already be there when the app starts the library or loads an ad.
 */
public final class BackgroundInitTask extends SafeRunnable2 {
    public final AppContext2 appContext;

    public BackgroundInitTask(AppContext2 appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void doWork() {
        AdModuleFactoryImpl.getInstance().initialize(this.appContext);
    }
}

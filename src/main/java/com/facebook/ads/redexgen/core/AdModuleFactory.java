package com.facebook.ads.redexgen.core;

/**
 * The per-process parts of the library that contexts share (AdModuleFactoryImpl).
 */
public interface AdModuleFactory {
    AdBridge getAdBridge(AppContext appContext);

    AdConfig3 getAdConfig(AppContext2 context);

    AdFetcher getAdFetcher(AppContext appContext);

    AdViewFactory getAdViewFactory(AppContext appContext);

    ErrorEventListener getErrorReporter(AppContext appContext);

    AdSettingsHandler getAdSettings(AppContext appContext);

    AdState getAdState();
}

package com.facebook.ads.redexgen.core;

/**
 * The AdSettingsHandler of one context, bound to the module factory that made it.
 */
public final class AdSettingsImpl implements AdSettingsHandler {
    public final AdModuleFactoryImpl moduleFactory;
    public final AppContext appContext;

    public AdSettingsImpl(AdModuleFactoryImpl moduleFactory, AppContext appContext) {
        this.moduleFactory = moduleFactory;
        this.appContext = appContext;
    }
}

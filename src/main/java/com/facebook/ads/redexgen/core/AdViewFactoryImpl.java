package com.facebook.ads.redexgen.core;

/**
 * The AdViewFactory of one context, bound to the module factory that made it.
 */
public final class AdViewFactoryImpl implements AdViewFactory {
    public final AdModuleFactoryImpl moduleFactory;
    public final AppContext appContext;

    public AdViewFactoryImpl(AdModuleFactoryImpl moduleFactory, AppContext appContext) {
        this.moduleFactory = moduleFactory;
        this.appContext = appContext;
    }
}

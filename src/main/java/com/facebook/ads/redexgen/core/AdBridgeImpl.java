package com.facebook.ads.redexgen.core;

/**
 * The process's AdBridge, bound to the module factory that made it.
 */
public final class AdBridgeImpl implements AdBridge {
    public final AdModuleFactoryImpl moduleFactory;

    public AdBridgeImpl(AdModuleFactoryImpl moduleFactory) {
        this.moduleFactory = moduleFactory;
    }
}

package com.facebook.ads.redexgen.core;

/**
 * Maker of ad views for a context (AdModuleFactory.getAdViewFactory); no part of the build asks
 * it for anything yet.
 */
public interface AdViewFactory {
}

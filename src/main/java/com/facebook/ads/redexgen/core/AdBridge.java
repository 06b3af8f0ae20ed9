package com.facebook.ads.redexgen.core;

/**
 * The module factory's bridge object (AdModuleFactory.getAdBridge); no part of the build asks it
 * for anything yet.
 */
public interface AdBridge {
}

package com.facebook.ads.redexgen.core;

/**
 * Settings access of a context (AdModuleFactory.getAdSettings); no part of the build asks it for
 * anything yet.
 */
public interface AdSettingsHandler {
}

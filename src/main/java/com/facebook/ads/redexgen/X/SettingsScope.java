package com.facebook.ads.redexgen.X;

/**
 * Scope a named setting is read from: A02 Settings.Global, A03 Settings.Secure, A04
 * Settings.System.
 */
public enum SettingsScope {
    A02,
    A03,
    A04
}

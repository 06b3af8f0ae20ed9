package com.facebook.ads.redexgen.X;

/**
 * The named sections of the start-up answer (AdRequest.A4D). getKey is the section's name in the
 * answer's JSON.
 */
public enum StartUpSectionKey {
    /** Server settings kept per process (read by ProcessSettingsLoader into ProcessSettingsStore). */
    A05("sdk_settings"),
    /** Media to precache (read by ConfigPrecacheAssetSource). */
    A0A("precache");

    private final String key;

    StartUpSectionKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}

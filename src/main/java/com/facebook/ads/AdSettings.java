package com.facebook.ads;

import android.support.annotation.Nullable;

import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.redexgen.core.IntegrationSettings;

import java.io.Serializable;

/**
 * Settings an app sets for the whole process: test mode and the test ad type, mixed audience,
 * the URL prefix of the ad service, how integration errors surface, the debug-build switch and
 * the mediation service name. Everything is kept in AdInternalSettings' bundle.
 */
public final class AdSettings {
    private static final String TEST_AD_TYPE_KEY = "test_ad_type";
    private static final String MIXED_AUDIENCE_KEY = "mixed_audience";

    /**
     * The kind of test ad the ad service is asked for while test mode is on.
     */
    public enum TestAdType {
        DEFAULT("DEFAULT"),
        IMAGE("IMAGE"),
        VIDEO("VIDEO");

        private final String adTypeString;

        TestAdType(String adTypeString) {
            this.adTypeString = adTypeString;
        }

        public String getAdTypeString() {
            return this.adTypeString;
        }
    }

    /**
     * How a wrong use of the library is reported: by a crash (debuggable apps only) or through
     * the ad's error callback.
     */
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    private AdSettings() {
    }

    public static void setTestMode(boolean testMode) {
        AdInternalSettings.sSettingsBundle.putBoolean(AdInternalSettings.TEST_MODE_KEY, testMode);
    }

    public static void setTestAdType(TestAdType testAdType) {
        AdInternalSettings.sSettingsBundle.putSerializable(TEST_AD_TYPE_KEY, testAdType);
    }

    /**
     * DEFAULT while the app has set no other type.
     */
    public static TestAdType getTestAdType() {
        Serializable stored = AdInternalSettings.sSettingsBundle.getSerializable(TEST_AD_TYPE_KEY);
        return stored instanceof TestAdType ? (TestAdType) stored : TestAdType.DEFAULT;
    }

    public static void setMixedAudience(boolean mixedAudience) {
        AdInternalSettings.sSettingsBundle.putBoolean(MIXED_AUDIENCE_KEY, mixedAudience);
    }

    public static boolean isMixedAudience() {
        return AdInternalSettings.sSettingsBundle.getBoolean(MIXED_AUDIENCE_KEY, false);
    }

    /**
     * A null or empty prefix selects the default service URLs again.
     */
    public static void setUrlPrefix(@Nullable String urlPrefix) {
        AdInternalSettings.sSettingsBundle.putString(AdInternalSettings.URL_PREFIX_KEY, urlPrefix);
    }

    /**
     * Stored under the key IntegrationSettings reads the mode from.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode integrationErrorMode) {
        AdInternalSettings.sSettingsBundle.putSerializable(IntegrationSettings.decodeString(0, 30, 54), integrationErrorMode);
    }

    public static void setDebugBuild(boolean debugBuild) {
        AdInternalSettings.sSettingsBundle.putBoolean(AdInternalSettings.DEBUG_BUILD_KEY, debugBuild);
    }

    public static void setMediationService(@Nullable String mediationService) {
        AdInternalSettings.sSettingsBundle.putString(AdInternalSettings.MEDIATION_SERVICE_KEY, mediationService);
    }
}

package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the DebugInfoProvider of the reports of a context: each report starts from the SDK
 * version and the name of the thread the report is built on (for a crash, the crashed thread).
 */
public final class ReportCallbackFactory {
    private static final String KEY_SDK_VERSION = "sdk_version";
    private static final String KEY_THREAD = "thread";

    public ReportCallbackFactory() {
    }

    public DebugInfoProvider createDebugInfoProvider(final AppContext context) {
        return new DebugInfoProvider() {
            @Override
            public Map<String, String> getDebugInfo() {
                Map<String, String> info = new HashMap<>();
                info.put(KEY_SDK_VERSION, BuildConfigApi.getVersionName(context));
                info.put(KEY_THREAD, Thread.currentThread().getName());
                return info;
            }
        };
    }
}

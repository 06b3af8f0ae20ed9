package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Gives the parameters an error report starts from. The map is new on every call, so the
 * report may add to it.
 */
public interface DebugInfoProvider {
    Map<String, String> getDebugInfo();
}

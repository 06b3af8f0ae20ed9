package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Gives the headers every request of the HTTP client carries (name to value).
 */
public interface ParamsProvider {
    Map<String, String> buildRequestParams(boolean safeMode);
}

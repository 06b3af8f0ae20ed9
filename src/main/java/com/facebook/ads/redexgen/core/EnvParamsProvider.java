package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * The environment parameters of requests: as a map, or packed (JSON, deflate, Base64) into one
 * string, all of them or those a filter accepts.
 */
public interface EnvParamsProvider {
    Map<String, String> getEnvironmentParams();

    String getSignedPayload();

    String buildPayload(ParamFilter filter);
}

package com.facebook.ads.redexgen.core;

import java.util.Map;

/**
 * Sink of an ad's client events: each one is logged under a key (the ad's client token, or the
 * name of a tracked event) with its parameters, and later uploaded with the event log.
 */
public interface AdConfig3 {
    void logEvent(String token, Map<String, String> params);

    /**
     * A native ad's content (its text, its video) was read for the first time.
     */
    void onContentAccessed(String token);

    void logImpression(String token, Map<String, String> params);

    void logAdShown(String token, Map<String, String> params);

    void logAdEvent(String token, Map<String, String> params);

    /**
     * The user acted on the ad (a click).
     */
    void logUserAction(String token, Map<String, String> params);

    /**
     * The ad was refused because of the apps installed on the device (AppLinkUtil).
     */
    void reportErrorMessage(String token, Map<String, String> params);

    /**
     * A click opened the ad's app (AppDeepLinkAction), or another link.
     */
    void logAppLinkOpened(String token, Map<String, String> params);

    void logLinkOpened(String token, Map<String, String> params);

    /**
     * A click's link is to be requested from outside (ExternalLinkAction), the way the method says.
     */
    void openExternalLink(String token, Map<String, String> params, String link, RequestMethod method);
}

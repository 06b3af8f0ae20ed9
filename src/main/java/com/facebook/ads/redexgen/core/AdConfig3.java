package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.EventPriority;

import java.util.Map;

/**
 * The process's event logger, the sink of an ad's client events (X SdkEventLogger, one per process): each
 * member records one kind of event under a name (usually the ad's client token) with its
 * parameters, to be uploaded later with the event log.
 */
public interface AdConfig3 {
    void logEvent(String token, Map<String, String> params);

    /**
     * A native ad's content (its text, its video) was read for the first time. Records the token
     * itself as the event, without parameters.
     */
    void onContentAccessed(String token);

    /**
     * The ad's impression, logged once per ad (a native ad, an ad shown in the ad activity).
     */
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
     * An event whose type the caller names (a click's link gives it, ExternalLinkAction) and whose
     * method it chooses.
     */
    void openExternalLink(String token, Map<String, String> params, String requestTypeName, EventPriority requestMethod);

    void A7Z(String eventName, Map<String, String> params);

    void A7c(String eventName, Map<String, String> params);

    void A7d(String eventName, Map<String, String> params);

    void A7e(String eventName, Map<String, String> params);

    void A7f(String eventName, Map<String, String> params);

    void A7i(String eventName, Map<String, String> params);

    void A7l(String eventName, Map<String, String> params);

    void A7m(String eventName, Map<String, String> params);

    void A7o(String eventName, Map<String, String> params);

    void A7r(String eventName, Map<String, String> params);

    void A7x(String eventName, Map<String, String> params);

    void A7y(String eventName, Map<String, String> params);

    void A7z(String eventName, Map<String, String> params);

    void A80(String eventName, Map<String, String> params);

    void A81(String eventName, Map<String, String> params);

    void A83(String eventName, Map<String, String> params);

    // Requests the URL (a tracking ping) without recording an event.
    void ABB(String url);
}

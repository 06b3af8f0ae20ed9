package com.facebook.ads.redexgen.X;

import java.util.Map;

/**
 * The process's event logger (XQ): each member records one kind of event under a name (usually
 * an ad's client token) with its parameters, to be uploaded later.
 */
public interface XN {
    void A7Z(String eventName, Map<String, String> params);

    void A7c(String eventName, Map<String, String> params);

    void A7d(String eventName, Map<String, String> params);

    void A7e(String eventName, Map<String, String> params);

    void A7f(String eventName, Map<String, String> params);

    void A7i(String eventName, Map<String, String> params);

    void A7k(String eventName, Map<String, String> params);

    void A7l(String eventName, Map<String, String> params);

    void A7m(String eventName, Map<String, String> params);

    void A7o(String eventName, Map<String, String> params);

    // The type is named (XS.A00) and the priority given by the caller.
    void A7q(String eventName, Map<String, String> params, String requestTypeName, XR requestMethod);

    void A7r(String eventName, Map<String, String> params);

    // Records the URL itself as the event name, without parameters.
    void A7v(String url);

    void A7x(String eventName, Map<String, String> params);

    void A7y(String eventName, Map<String, String> params);

    void A7z(String eventName, Map<String, String> params);

    void A80(String eventName, Map<String, String> params);

    void A81(String eventName, Map<String, String> params);

    void A83(String eventName, Map<String, String> params);

    // Requests the URL (a tracking ping) without recording an event.
    void ABB(String url);
}

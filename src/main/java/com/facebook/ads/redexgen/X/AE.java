package com.facebook.ads.redexgen.X;

import org.json.JSONObject;

/**
 * Sender of the signal client's events (AF sends them through the context's logger). Ao reports
 * each hit through it: the hit's source, its name, how often the name was hit in this process,
 * the mode code, the event type code, a payload and the event type.
 */
public interface AE {
    void A7w(String type, String id, int count, int mode, int eventType, JSONObject payload, E1 source);
}

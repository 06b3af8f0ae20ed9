package com.facebook.ads.redexgen.X;

import org.json.JSONObject;

/**
 * Sender of the signal client's events (SignalEventLogger sends them through the context's logger). SignalHitRecorder reports
 * each hit through it: the hit's source, its name, how often the name was hit in this process,
 * the mode code, the event type code, a payload and the event type.
 */
public interface SignalEventSender {
    void A7w(String type, String id, int count, int mode, int eventType, JSONObject payload, SignalHitType source);
}

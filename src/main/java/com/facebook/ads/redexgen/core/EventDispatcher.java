/*
 * Forwards named events to a logging sink under a fixed dispatcher name, but only for event names
 * the tracking helper accepts, and adds the event name to the parameter map before logging.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class EventDispatcher {
    public static byte[] ENCODED;
    public final String name;
    public final AdConfig3 sink;

    static {
        initEncoded();
    }

    public EventDispatcher(String name, AdConfig3 sink) {
        this.name = name;
        this.sink = sink;
    }

    public final void dispatchEvent(EventSource2 source, @Nullable Map<String, String> params) {
        this.sendIfMatches(source.getEventName(), params);
    }

    /**
     * Sends only when AdTrackingHelper.hasTrackedValue accepts this dispatcher's name and the
     * event name.
     */
    public final void sendIfMatches(String eventName, @Nullable Map<String, String> params) {
        if (!AdTrackingHelper.hasTrackedValue(this.name, eventName)) {
            return;
        }
        // A null map is replaced by a fresh HashMap, but a non-null map is changed in place, so
        // the caller's own map gains the event-name entry.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(decode(0, 7, 24), eventName);
        this.sink.logEvent(this.name, params);
    }

    // Decodes an entry of the XOR-obfuscated string table.
    public static String decode(int offset, int length, int key) {
        // Copies the slice so the shared table stays unchanged; each byte is XORed with both the
        // key and 0x70, then read with the platform default charset.
        byte[] bytes = Arrays.copyOfRange(ENCODED, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x70);
        }
        return new String(bytes);
    }

    public static void initEncoded() {
        ENCODED = new byte[]{27, 29, 10, 28, 17, 24, 13};
    }
}

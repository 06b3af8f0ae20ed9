package com.facebook.ads.redexgen.core;

import android.os.Trace;

/**
 * Marks a named section in the platform's system trace; begin and end calls pair up on a thread.
 */
public final class TraceSection {
    private TraceSection() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}

package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AppContext2;

import java.util.Map;

/**
 * Builder of an event record (LoggedEvent); every setter returns the builder.
 */
public final class LoggedEventBuilder {
    public String A03;
    public double A00;
    public String A04;
    public Map<String, String> A05;
    public EventPriority A01;
    public LoggedEventType A02;
    public boolean A06;

    // The event's name (an ad's client token, a URL, a report).
    public final LoggedEventBuilder A04(String name) {
        this.A03 = name;
        return this;
    }

    // The session's start time, in seconds.
    public final LoggedEventBuilder A00(double sessionTime) {
        this.A00 = sessionTime;
        return this;
    }

    public final LoggedEventBuilder A03(String sessionId) {
        this.A04 = sessionId;
        return this;
    }

    public final LoggedEventBuilder A05(Map<String, String> params) {
        this.A05 = params;
        return this;
    }

    public final LoggedEventBuilder A01(EventPriority priority) {
        this.A01 = priority;
        return this;
    }

    public final LoggedEventBuilder A02(LoggedEventType type) {
        this.A02 = type;
        return this;
    }

    // Whether the ad server tracks this event for the name (AdTrackingHelper).
    public final LoggedEventBuilder A06(boolean log) {
        this.A06 = log;
        return this;
    }

    // The record, stamped with the current time.
    public final LoggedEvent A07(AppContext2 context) {
        return new LoggedEvent(context, this.A03, this.A00, this.A04, this.A05, this.A01, this.A02, this.A06);
    }
}

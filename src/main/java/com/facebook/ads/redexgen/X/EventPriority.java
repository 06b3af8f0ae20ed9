package com.facebook.ads.redexgen.X;

/**
 * Priority of a logged event (LoggedEvent). A04 events carry the context's environment data and are
 * uploaded soon after they are stored (EventStoredCallback); A03 events wait for the regular upload. The value is
 * what the event store keeps.
 */
public enum EventPriority {
    A03(0),
    A04(1);

    public final int value;

    EventPriority(int value) {
        this.value = value;
    }
}

package com.facebook.ads.redexgen.core;

/**
 * Holder of a load's event dispatcher, its status text and the message that text reports.
 * LoadCompleteListener sends the completion event through the dispatcher and sets the status text
 * from the message.
 */
public final class EventHost {
    public final EventDispatcher eventSource;
    public final String message;
    public String statusText;

    public EventHost(EventDispatcher eventSource, String message) {
        this.eventSource = eventSource;
        this.message = message;
    }

    public static EventDispatcher getEventSource(EventHost host) {
        return host.eventSource;
    }

    public static void setStatusText(EventHost host, String statusText) {
        host.statusText = statusText;
    }

    public static String getMessage(EventHost host) {
        return host.message;
    }
}

package com.facebook.ads.redexgen.X;

/**
 * Type of a logged event (LoggedEvent), one per logging member of SdkEventLogger; the event store keeps and uploads
 * its toString() (the constant's name).
 */
public enum LoggedEventType {
    A03,
    A05,
    A06,
    A07,
    A0A,
    A0B,
    A0C,
    A0D,
    A0E,
    A0F,
    A0G,
    A0H,
    A0J,
    A0K,
    A0N,
    A0O,
    A0P,
    A0Q,
    // Kinds callers name readably (AdConfig3's logEvent, logAdShown, ...) that no short member of
    // SdkEventLogger records.
    CLIENT_EVENT,
    AD_SHOWN,
    AD_EVENT,
    USER_ACTION,
    ERROR_MESSAGE,
    APP_LINK_OPENED,
    LINK_OPENED;

    /**
     * The type whose toString() is the given name; an unknown or null name gives A03.
     */
    public static LoggedEventType A00(String name) {
        for (LoggedEventType type : values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return A03;
    }
}

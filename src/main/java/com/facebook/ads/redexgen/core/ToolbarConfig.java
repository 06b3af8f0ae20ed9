package com.facebook.ads.redexgen.core;

import java.io.Serializable;

/**
 * The texts of a full-screen ad's toolbar: the countdown message, whose placeholder the progress
 * handlers replace with the seconds left.
 */
public final class ToolbarConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String COUNTDOWN_MESSAGE_KEY = "countdown_message";

    private final String countdownMessage;

    public ToolbarConfig(String countdownMessage) {
        this.countdownMessage = countdownMessage;
    }

    public final String getCountdownMessage() {
        return this.countdownMessage;
    }
}

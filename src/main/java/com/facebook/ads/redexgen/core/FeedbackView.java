package com.facebook.ads.redexgen.core;

/**
 * A feedback form that can be put in front of the user (FeedbackDialog).
 */
public interface FeedbackView {
    void show();
}

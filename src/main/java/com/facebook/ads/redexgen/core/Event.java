package com.facebook.ads.redexgen.core;

import java.io.Serializable;

/**
 * Base of the events the video player posts on its EventBus. Events are serializable because the
 * full-screen player hands them to the inline ad view as broadcast extras.
 */
public abstract class Event implements Serializable {
}

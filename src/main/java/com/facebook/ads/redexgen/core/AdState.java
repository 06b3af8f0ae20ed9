package com.facebook.ads.redexgen.core;

import java.util.UUID;

/**
 * Session state of the process, created once by AdModuleFactoryImpl: a random session id, the
 * session start time in seconds and a sampling value in [0, 1) that sampled logging compares with
 * its rate.
 */
public final class AdState {
    private final String sessionId;
    private final double startTime;
    private final double samplingValue;

    public AdState() {
        this.sessionId = UUID.randomUUID().toString();
        // Seconds with a fraction, e.g. 1700000000.123.
        this.startTime = TimeUtil.now() / 1000.0d;
        this.samplingValue = Math.random();
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * The time this session started, in seconds since the epoch.
     */
    public double getStartTime() {
        return this.startTime;
    }

    /**
     * Fixed for the whole session, so one process is either always or never in a sampled share.
     */
    public double getSamplingValue() {
        return this.samplingValue;
    }
}

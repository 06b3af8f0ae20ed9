/*
 * Gathers the settings of a SignalClientConfig. Each setter stores one value in the field of the
 * same name and returns this builder, so calls chain. A0J then passes the builder to the
 * SignalClientConfig constructor, which copies the fields. A field that is never set keeps the
 * Java default of false, 0 or null. A null A0L makes the config fall back to the process-wide
 * executor from SignalClientConfig.A0Q.
 */
package com.facebook.ads.redexgen.X;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Builder of the signal client's config (SignalClientConfig). Each setter keeps one value under its own name and
 * returns the builder; A0J builds the config from them.
 */
public final class SignalClientConfigBuilder {
    /**
     * When true, SignalClientHelper.A0B writes the client's debug log lines.
     */
    public boolean A0I;
    public int A02;
    public int A03;
    /**
     * Returned by the built config's maxListSize.
     */
    public int A04;
    public int A05;
    public int A06;
    public HashMap<Integer, Integer> A0G;
    public SignalEventSender A0A;
    public SignalCrashSender A09;
    public double A00;
    public SignalCompareOption A0C;
    public String A0F;
    public Map<Integer, String> A0H;
    public Class<?> A0D;
    /**
     * The config copies this into the static SignalClientConfig.A01, so each built config
     * overwrites the tolerance used by every SensorSnapshot float comparison. With 0.01, ranges
     * 10.000 and 10.005 differ by 0.005 and count as equal.
     */
    public float A01;
    /**
     * A07 and A08 likewise overwrite the process-wide static timestamp tolerances A0N and A0M when
     * a config is built.
     */
    public long A07;
    public long A08;
    /**
     * Returned by the config's A0Z, which SignalClient hands to SignalErrorRouter.A02 during
     * session setup.
     */
    public SignalErrorHandler A0B;
    public String A0E;
    public long A0K;
    public ScheduledExecutorService A0L;

    public final SignalClientConfigBuilder A0I(boolean value) {
        this.A0I = value;
        return this;
    }

    public final SignalClientConfigBuilder A02(int value) {
        this.A02 = value;
        return this;
    }

    public final SignalClientConfigBuilder A03(int value) {
        this.A03 = value;
        return this;
    }

    public final SignalClientConfigBuilder A04(int value) {
        this.A04 = value;
        return this;
    }

    public final SignalClientConfigBuilder A05(int value) {
        this.A05 = value;
        return this;
    }

    public final SignalClientConfigBuilder A06(int value) {
        this.A06 = value;
        return this;
    }

    public final SignalClientConfigBuilder A0G(HashMap<Integer, Integer> value) {
        this.A0G = value;
        return this;
    }

    public final SignalClientConfigBuilder A0A(SignalEventSender analyticsLogger) {
        this.A0A = analyticsLogger;
        return this;
    }

    public final SignalClientConfigBuilder A09(SignalCrashSender crashSender) {
        this.A09 = crashSender;
        return this;
    }

    public final SignalClientConfigBuilder A00(double value) {
        this.A00 = value;
        return this;
    }

    public final SignalClientConfigBuilder A0C(SignalCompareOption value) {
        this.A0C = value;
        return this;
    }

    public final SignalClientConfigBuilder A0F(String value) {
        this.A0F = value;
        return this;
    }

    public final SignalClientConfigBuilder A0H(Map<Integer, String> value) {
        this.A0H = value;
        return this;
    }

    public final SignalClientConfigBuilder A0D(Class<?> value) {
        this.A0D = value;
        return this;
    }

    public final SignalClientConfigBuilder A01(float tolerance) {
        this.A01 = tolerance;
        return this;
    }

    public final SignalClientConfigBuilder A07(long value) {
        this.A07 = value;
        return this;
    }

    public final SignalClientConfigBuilder A08(long value) {
        this.A08 = value;
        return this;
    }

    public final SignalClientConfigBuilder A0B(SignalErrorHandler errorSink) {
        this.A0B = errorSink;
        return this;
    }

    public final SignalClientConfigBuilder A0E(String value) {
        this.A0E = value;
        return this;
    }

    // Interval of the periodic device-signal collection in ms; 0 (the default) turns it off.
    public final SignalClientConfigBuilder A0K(long intervalMs) {
        this.A0K = intervalMs;
        return this;
    }

    // Executor that runs the periodic collection.
    public final SignalClientConfigBuilder A0L(ScheduledExecutorService scheduler) {
        this.A0L = scheduler;
        return this;
    }

    public final SignalClientConfig A0J() {
        // Each call builds a new config from the current field values. A0G and A0H are stored in
        // it by reference, not copied.
        return new SignalClientConfig(this);
    }
}

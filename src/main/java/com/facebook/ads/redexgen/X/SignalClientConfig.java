package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.CollectionTimeTracker;
import com.facebook.ads.redexgen.core.SignalSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;

/**
 * Config of the signal client, built by SignalClientConfigBuilder. Each value is kept under the name of the builder
 * setter that gave it. The float tolerance (A01) is kept for the whole process, because signal
 * values such as TouchSample compare with it without holding a config; the latest built config sets it.
 * A0I turns the client's debug log on (SignalClientHelper.A0B); A0A receives the hit reports (SignalHitRecorder); A0B receives
 * the client's failures (A0Z). The other values are for the device-signal collectors.
 */
public final class SignalClientConfig {
    public static volatile float A01;

    public final boolean A0I;
    public final int A02;
    public final int A03;
    public final int A04;
    public final int A05;
    public final int A06;
    public final HashMap<Integer, Integer> A0G;
    @Nullable
    public final SignalEventSender A0A;
    @Nullable
    public final SignalCrashSender A09;
    public final double A00;
    public final SignalCompareOption A0C;
    public final String A0F;
    public final Map<Integer, String> A0H;
    public final Class<?> A0D;
    public final long A07;
    public final long A08;
    @Nullable
    public final SignalErrorHandler A0B;
    public final String A0E;
    // Periodic collection: its interval (0 or less turns it off), the executor that runs it, the
    // record of its latest run and the per-signal settings it receives.
    public final long A0K;
    public final ScheduledExecutorService A0L;
    public final CollectionTimeTracker A0O;
    public final SignalSettings A0P;
    // Timestamp tolerances of the signal values (A08(), A09()), kept for the whole process like A01.
    public static volatile long A0M;
    public static volatile long A0N;

    public SignalClientConfig(SignalClientConfigBuilder builder) {
        this.A0I = builder.A0I;
        this.A02 = builder.A02;
        this.A03 = builder.A03;
        this.A04 = builder.A04;
        this.A05 = builder.A05;
        this.A06 = builder.A06;
        this.A0G = builder.A0G;
        this.A0A = builder.A0A;
        this.A09 = builder.A09;
        this.A00 = builder.A00;
        this.A0C = builder.A0C;
        this.A0F = builder.A0F;
        this.A0H = builder.A0H;
        this.A0D = builder.A0D;
        this.A07 = builder.A07;
        this.A08 = builder.A08;
        this.A0B = builder.A0B;
        this.A0E = builder.A0E;
        A01 = builder.A01;
        this.A0K = builder.A0K;
        this.A0L = builder.A0L != null ? builder.A0L : A0Q();
        this.A0O = new CollectionTimeTracker();
        this.A0P = new SignalSettings(builder.A0H);
        A0M = builder.A08;
        A0N = builder.A07;
    }

    // Tolerance of the timestamps of signal kinds A0B and A0D (ResultStatus), from SignalClientConfigBuilder.A08.
    public static long A08() {
        return A0M;
    }

    // Tolerance of the timestamps of the other signal kinds, from SignalClientConfigBuilder.A07.
    public static long A09() {
        return A0N;
    }

    @Nullable
    public static ScheduledExecutorService A0R;

    // One daemon thread for the process runs the periodic collection of every config built
    // without an executor of its own.
    public static synchronized ScheduledExecutorService A0Q() {
        if (A0R == null) {
            A0R = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, SignalClientConfig.class.getSimpleName());
                thread.setDaemon(true);
                return thread;
            });
        }
        return A0R;
    }

    public final long getPeriodicIntervalMs() {
        return this.A0K;
    }

    public final ScheduledExecutorService getScheduler() {
        return this.A0L;
    }

    public final CollectionTimeTracker getTimeTracker() {
        return this.A0O;
    }

    public final SignalSettings getSignalSettings() {
        return this.A0P;
    }

    // Longest list a list signal keeps (the package-list collectors cut there). Which of the
    // builder's int settings holds it is not shown by the files; A04 (SignalClientSettings.A05) is taken.
    public final int maxListSize() {
        return this.A04;
    }

    public static float A01() {
        return A01;
    }

    @Nullable
    public final SignalErrorHandler A0Z() {
        return this.A0B;
    }
}

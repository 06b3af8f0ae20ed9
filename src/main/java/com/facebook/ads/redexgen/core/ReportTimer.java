package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls ErrorReporter3.flush every intervalMillis, first after one interval, on a daemon timer
 * thread that lives as long as the process.
 */
public final class ReportTimer {
    private final Timer timer = new Timer(ReportTimer.class.getSimpleName(), true);

    public ReportTimer(long intervalMillis) {
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            @SuppressLint({"CatchGeneralException"})
            public void run() {
                // A throwing task would end the timer thread and with it every later flush.
                try {
                    ErrorReporter3.flush();
                } catch (Throwable th) {
                    ServiceInitializer.reportError(th);
                }
            }
        }, intervalMillis, intervalMillis);
    }
}

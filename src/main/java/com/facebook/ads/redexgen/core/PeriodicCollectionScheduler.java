/*
 * Runs registered collectors on a fixed interval taken from the config. runPeriodic compares the
 * current wall-clock time with the tracker's last collection time. When a full interval has
 * passed, it collects and schedules the next run one interval later; otherwise it only schedules a
 * run for the time still left. collectSignals gathers one JSON entry per collector, keyed by its
 * id, and then hands the result and the time to SignalUtils.onCollectionFinished.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.redexgen.X.SignalClientConfig;
import com.facebook.ads.redexgen.X.SignalErrorRouter;
import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalCompareOption;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.json.JSONObject;

/**
 * Schedules and runs periodic collections of signals.
 */
public final class PeriodicCollectionScheduler {
  public final SignalClientConfig config;

  public final Set<CollectorEntry> collectors;
  public final SignalSettings signalSettings;
  public final CollectionTimeTracker timeTracker;
  public final Context context;

  public int scheduleState;

  public PeriodicCollectionScheduler(Context context, SignalClientConfig config) {
    this.config = config;
    this.context = context;
    // A HashSet drops an entry equal to one already added and gives no fixed run order.
    this.collectors = new HashSet<>();
    this.timeTracker = config.getTimeTracker();
    this.signalSettings = config.getSignalSettings();
  }

  public final void addCollector(CollectorEntry collector) {
    this.collectors.add(collector);
  }

  public final void setScheduleState(int scheduleState) {
    this.scheduleState = scheduleState;
  }

  /**
   * Checks timestamp against config settings and runs periodic collection if needed.
   */
  @SuppressLint("BadMethodUse-java.lang.System.currentTimeMillis")
  public final void runPeriodic() {
    // A zero or negative interval turns periodic collection off, and no run is scheduled.
    if (this.config.getPeriodicIntervalMs() <= 0L) {
      return;
    }
    long currentTimeMs = System.currentTimeMillis();
    if (currentTimeMs - this.timeTracker.getLastPeriodicCollectionTimeMs() >= this.config.getPeriodicIntervalMs()) {
      collectSignals(currentTimeMs);
      scheduleNext(this.config.getPeriodicIntervalMs());
    } else {
      // Less than an interval has passed here, so this is the time left; with an interval of
      // 60000, a last run at 1000 and now at 31000, the delay is |31000 - 61000| = 30000.
      scheduleNext(Math.abs(currentTimeMs
          - (this.timeTracker.getLastPeriodicCollectionTimeMs() + this.config.getPeriodicIntervalMs())));
    }
  }

  @SuppressLint("CatchGeneralException")
  private void scheduleNext(long delayMs) {
    try {
      config.getScheduler().schedule(new PeriodicCollectionTask(this), delayMs, TimeUnit.MILLISECONDS);
    } catch (Throwable th) {
      SignalErrorRouter.A03(th);
    }
  }

  @Nullable
  private PackageNameHolder buildPackageInfo() {
    // Returns null, so no package info is attached, when the config's A0C is
    // SignalCompareOption.A0F; a null context gives an empty name.
    if (this.config.A0C == SignalCompareOption.A0F) {
      return null;
    }
    String packageName = this.context == null ? "" : this.context.getPackageName();
    return new PackageNameHolder(packageName);
  }

  @SuppressLint("CatchGeneralException")
  private void collectSignals(long currentTimeMs) {
    try {
      JSONObject signals = new JSONObject();
      for (CollectorEntry collectorEntry : this.collectors) {
        SignalCollector collector = collectorEntry.getCollector();
        SignalValue signal;
        if (collector == null) {
          signal = new ErrorSignal(SystemClock.elapsedRealtime(), buildPackageInfo(),
              new ErrorInfo(SensorType.MISSING_COLLECTOR));
        } else {
          try {
            signal = collector.A4p();
          } catch (Throwable e) {
            signal = SignalUtils.createErrorSignal(this.context == null ? "" : this.context.getPackageName(), e);
          }
        }
        // Entries are keyed by the id as a string, so two entries with the same id keep only the
        // last one written.
        signals.put(Integer.toString(collectorEntry.getId()), signal.A09(false));
      }
      SignalUtils.onCollectionFinished(this.timeTracker, currentTimeMs, signals);
    } catch (Throwable th) {
      SignalErrorRouter.A03(th);
    }
  }
}

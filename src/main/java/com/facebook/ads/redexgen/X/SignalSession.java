package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.facebook.ads.redexgen.core.CollectorEntry;
import com.facebook.ads.redexgen.core.DisplayProvider;
import com.facebook.ads.redexgen.core.KeyguardSignals;
import com.facebook.ads.redexgen.core.PeriodicCollectionScheduler;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Session of the signal client: it runs while the mode is on. A session that starts gets a new id,
 * which the hit recorder (SignalHitRecorder) puts into its reports; a mode of off ends it. A change between two
 * modes that are on keeps the session. The first session also starts the periodic collection of
 * the device signals (A04), which then runs for the process at the config's interval; the hit
 * reports carry its latest payload.
 */
public final class SignalSession {
    public final SignalClientConfig A00;
    public final SignalHitRecorder A01;
    @Nullable
    public SignalClientMode A02;
    @Nullable
    public String A03;
    @Nullable
    public PeriodicCollectionScheduler A04;

    public SignalSession(SignalClientConfig config, SignalHitRecorder recorder) {
        this.A00 = config;
        this.A01 = recorder;
    }

    public final synchronized void A05(SignalClientMode mode) {
        if (mode.equals(this.A02)) {
            return;
        }
        this.A02 = mode;
        if (SignalClientHelper.A0E(mode)) {
            if (this.A03 == null) {
                this.A03 = UUID.randomUUID().toString();
            }
            A06();
        } else {
            this.A03 = null;
        }
        this.A01.A07(this.A03);
    }

    /**
     * Builds the collection once, with every collector the providers hand out, and runs it: the
     * first run collects at once (no run is recorded yet), later runs follow the config's
     * interval. An interval of 0 or less leaves it off.
     */
    @SuppressLint({"CatchGeneralException"})
    private void A06() {
        if (this.A04 != null) {
            return;
        }
        try {
            A08();
        } catch (Throwable t) {
            // A provider that fails to build leaves the collection off; the session still runs.
            SignalErrorRouter.A03(t);
        }
    }

    private void A08() {
        Context context = this.A01.A00;
        PeriodicCollectionScheduler scheduler = new PeriodicCollectionScheduler(context, this.A00);
        // Collector ids number the collectors in the order they are added, from 1. The collectors
        // that take a list of entries (AudioSignalProvider.A0K, SystemPropertySignals.A0G, FileSystemSignals.createFetcher) are not
        // added: no file shows where their entries come from.
        PowerSignals screen = new PowerSignals(context, this.A00);
        SystemSettingSignals settings = new SystemSettingSignals(context, this.A00);
        AppPackageSignals packageDetails = new AppPackageSignals(context, this.A00);
        KeyguardSignals keyguard = new KeyguardSignals(context, this.A00);
        TelephonySignals telephony = new TelephonySignals(context, this.A00);
        AudioSignalProvider audio = new AudioSignalProvider(context, this.A00);
        A07(scheduler,
                screen.A0G(),
                Build.VERSION.SDK_INT >= 20 ? screen.A0H() : null,
                screen.A0I(),
                new StickyBroadcastSignals(context, this.A00).A0G(),
                new SensorSignals(context, this.A00).A0G(),
                keyguard.createKeyguardStateFetcher(),
                keyguard.createLockScreenFetcher(),
                keyguard.createLockStateFetcher(),
                keyguard.createSecureLockFetcher(),
                settings.A0G(), settings.A0H(), settings.A0I(), settings.A0J(), settings.A0K(),
                settings.A0L(), settings.A0M(), settings.A0N(), settings.A0O(),
                packageDetails.A0G(), packageDetails.A0H(), packageDetails.A0I(), packageDetails.A0J(),
                packageDetails.A0K(), packageDetails.A0L(), packageDetails.A0M(), packageDetails.A0N(),
                packageDetails.A0O(), packageDetails.A0P(), packageDetails.A0Q(), packageDetails.A0R(),
                packageDetails.A0S(), packageDetails.A0T(), packageDetails.A0U(), packageDetails.A0V(),
                packageDetails.A0W(), packageDetails.A0X(), packageDetails.A0Y(),
                telephony.A0G(), telephony.A0H(), telephony.A0I(), telephony.A0J(), telephony.A0K(),
                telephony.A0L(), telephony.A0M(), telephony.A0N(), telephony.A0O(), telephony.A0P(),
                telephony.A0Q(), telephony.A0R(), telephony.A0S(),
                new DisplayProvider(context, this.A00).createDisplaySizeFetcher(),
                audio.A0G(), audio.A0H(), audio.A0I(), audio.A0J());
        this.A04 = scheduler;
        scheduler.runPeriodic();
    }

    // A null collector (one the device cannot offer) keeps its id and reports MISSING_COLLECTOR.
    private static void A07(PeriodicCollectionScheduler scheduler, SignalCollector... collectors) {
        for (int index = 0; index < collectors.length; index++) {
            scheduler.addCollector(new CollectorEntry(index + 1, collectors[index]));
        }
    }
}

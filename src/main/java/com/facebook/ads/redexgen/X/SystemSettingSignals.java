package com.facebook.ads.redexgen.X;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import com.facebook.ads.redexgen.core.BrightnessProvider;
import com.facebook.ads.redexgen.core.NumberSignal;
import com.facebook.ads.redexgen.core.SensorType;

/**
 * Provider of the signals read from the device settings by name (Bf..Bn) and of the screen
 * brightness (BrightnessProvider). Names are looked up in Settings.System, which also answers for
 * the names Android moved to the secure and global tables.
 */
public final class SystemSettingSignals extends SignalProviderBase {
    public final ContentResolver contentResolver;

    public SystemSettingSignals(Context context, SignalClientConfig config) {
        super(context, config);
        this.contentResolver = context.getContentResolver();
    }

    // A setting that is not set gives an UNAVAILABLE signal.
    public final SignalValue A09(String name) {
        String value = Settings.System.getString(this.contentResolver, name);
        if (value == null) {
            return A07(SensorType.UNAVAILABLE);
        }
        return signalForValue(value);
    }

    // Integer.MIN_VALUE as the default marks a setting that must be set: when it is not (or holds
    // no number), the signal is UNAVAILABLE. Any other default is reported as the value.
    public final SignalValue A0A(String name, int defaultValue) {
        int value = Settings.System.getInt(this.contentResolver, name, defaultValue);
        if (value == Integer.MIN_VALUE) {
            return A07(SensorType.UNAVAILABLE);
        }
        return A0C(value);
    }

    // A flag setting: any non-zero number is true.
    public final SignalValue A0B(String name, boolean defaultValue) {
        return A0F(Settings.System.getInt(this.contentResolver, name, defaultValue ? 1 : 0) != 0);
    }

    public final SignalValue createSignal(float value) {
        return new NumberSignal(SystemClock.elapsedRealtime(), A02(), value);
    }

    public final SignalCollector A0G() {
        return new Bf(this);
    }

    public final SignalCollector A0H() {
        return new Bg(this);
    }

    public final SignalCollector A0I() {
        return new Bh(this);
    }

    public final SignalCollector A0J() {
        return new Bi(this);
    }

    public final SignalCollector A0K() {
        return new BrightnessProvider(this);
    }

    public final SignalCollector A0L() {
        return new Bk(this);
    }

    public final SignalCollector A0M() {
        return new Bl(this);
    }

    public final SignalCollector A0N() {
        return new Bm(this);
    }

    public final SignalCollector A0O() {
        return new Bn(this);
    }
}

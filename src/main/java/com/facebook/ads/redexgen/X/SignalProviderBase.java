package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.redexgen.core.ErrorInfo;
import com.facebook.ads.redexgen.core.ErrorSignal;
import com.facebook.ads.redexgen.core.ListSignal;
import com.facebook.ads.redexgen.core.NumberSignal;
import com.facebook.ads.redexgen.core.PackageNameHolder;
import com.facebook.ads.redexgen.core.SensorType;
import com.facebook.ads.redexgen.core.StringSignalValue;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Base of the device-signal providers: it holds the context and the signal config and builds the
 * signals its collectors return, stamped with the elapsed-realtime clock.
 */
public abstract class SignalProviderBase {
    public final Context A00;
    public final SignalClientConfig A01;

    public SignalProviderBase(Context context, SignalClientConfig config) {
        this.A00 = context;
        this.A01 = config;
    }

    /**
     * The package info attached to the signals, or null when the config's mode leaves it out.
     */
    @Nullable
    public final PackageNameHolder A02() {
        if (this.A01.A0C == SignalCompareOption.A0F) {
            return null;
        }
        return new PackageNameHolder(this.A00 == null ? "" : this.A00.getPackageName());
    }

    // Signal that the value could not be read, for the given reason.
    public final SignalValue A07(SensorType reason) {
        return new ErrorSignal(SystemClock.elapsedRealtime(), A02(), new ErrorInfo(reason));
    }

    public final SignalValue A0F(boolean value) {
        return new BooleanSignal(SystemClock.elapsedRealtime(), A02(), value);
    }

    // Signal of a list of strings or ListSignalItem values, in the given order.
    public final SignalValue A0D(List<?> values) {
        return new ListSignal(SystemClock.elapsedRealtime(), A02(), values);
    }

    public final SignalValue signalForValue(String value) {
        return new StringSignalValue(SystemClock.elapsedRealtime(), A02(), value);
    }

    public final SignalValue A0C(int value) {
        return new NumberSignal(SystemClock.elapsedRealtime(), A02(), value);
    }
}

/*
 * Holds one number as a signal, built from either an int or a float, writes it into a JSON object
 * under the key "value" and tells when another number signal holds the same number.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalClientConfig;
import com.facebook.ads.redexgen.X.SignalValue;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signal holding one number: an int (kind INTEGER) or a float (kind FLOAT). Floats compare equal
 * within the config's float tolerance (SignalClientConfig.A01()).
 */
public final class NumberSignal extends SignalValue<Number> {

    public NumberSignal(long timestamp, @Nullable PackageNameHolder packageInfo, int value) {
        super(timestamp, packageInfo, Integer.valueOf(value), ResultStatus.INTEGER);
    }

    public NumberSignal(long timestamp, @Nullable PackageNameHolder packageInfo, float value) {
        super(timestamp, packageInfo, Float.valueOf(value), ResultStatus.FLOAT);
    }

    @Override
    public final int A06() {
        return 4;
    }

    @Override
    public final JSONObject A08(JSONObject json) throws JSONException {
        json.put("value", A07());
        return json;
    }

    @Override
    public final boolean A0A(SignalValue<Number> other) {
        Number value = other.A07();
        if (value == null) {
            return false;
        }
        // If either side is a Float, both are compared as floats with a strict less-than. For
        // example, int 3 against float 3.0f takes this path and differs by 0, while two Integers
        // skip it and must match exactly.
        if (A07() instanceof Float || value instanceof Float) {
            return Math.abs(A07().floatValue() - value.floatValue()) < SignalClientConfig.A01();
        }
        return A07().intValue() == value.intValue();
    }
}

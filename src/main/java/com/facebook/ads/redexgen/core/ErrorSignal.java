package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalValue;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signal that a collector failed or gave no value; its data is the error.
 */
public final class ErrorSignal extends SignalValue<ErrorInfo> {

    public ErrorSignal(long timestamp, @Nullable PackageNameHolder packageInfo, ErrorInfo error) {
        super(timestamp, packageInfo, error, ResultStatus.A04);
    }

    @Override
    public final int A06() {
        return A07().getSerializedSize();
    }

    @Override
    public final JSONObject A08(JSONObject json) throws JSONException {
        // Written under the same key the base class uses for errors.
        json.put(SignalValue.A03(1, 1, 1), A07().toJson());
        return json;
    }

    @Override
    public final boolean A0A(SignalValue<ErrorInfo> signal) {
        ErrorInfo other = signal.A07();
        return other != null && A07().getErrorType() == other.getErrorType()
                && A07().getClassHash() == other.getClassHash();
    }
}

package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalValue;

import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signal holding named integers (such as the display size), written as one JSON object.
 */
public final class NumberMapSignal extends SignalValue<Map<String, Integer>> {

    public NumberMapSignal(long timestamp, @Nullable PackageNameHolder packageInfo,
            Map<String, Integer> values) {
        super(timestamp, packageInfo, values, ResultStatus.MAP);
    }

    @Override
    public final int A06() {
        int size = 0;
        for (String name : A07().keySet()) {
            // Each entry counts its name's bytes and four bytes for the number.
            size += name.getBytes().length + 4;
        }
        return size;
    }

    @Override
    public final JSONObject A08(JSONObject json) throws JSONException {
        JSONObject values = new JSONObject();
        for (Map.Entry<String, Integer> entry : A07().entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        json.put("values", values);
        return json;
    }

    @Override
    public final boolean A0A(SignalValue<Map<String, Integer>> other) {
        return A07().equals(other.A07());
    }
}

package com.facebook.ads.redexgen.X;

import android.content.Context;

import java.util.HashMap;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hit recorder of the signal client. Each hit that a server response names is counted per name
 * for this process and reported through the config's event sender (SignalEventSender): source, name, count,
 * mode, event type, and a payload with the app's package, the current session (set by SignalSession), the
 * latest touches (TouchSignalBuffer) and the signals of the latest periodic collection (started by SignalSession).
 */
public final class SignalHitRecorder {
    public final Context A00;
    public final SignalClientConfig A01;
    public final HashMap<String, Integer> A02 = new HashMap<>();
    @Nullable
    public volatile String A03;

    public SignalHitRecorder(Context context, SignalClientConfig config) {
        this.A00 = context;
        this.A01 = config;
    }

    // Reports need a sender in the config.
    public final boolean A06() {
        return this.A01.A0A != null;
    }

    // The session that later reports name; null while none runs.
    public final void A07(@Nullable String session) {
        this.A03 = session;
    }

    public final synchronized void A05(SignalHitSource source, SignalClientMode mode, String name, SignalHitType eventType) {
        Integer previous = this.A02.get(name);
        int count = previous == null ? 1 : previous + 1;
        this.A02.put(name, count);

        SignalEventSender sender = this.A01.A0A;
        if (sender == null) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("package", this.A00.getPackageName());
            payload.put("session", this.A03);
            payload.put("touches", TouchSignalBuffer.A06());
            // The signals of the latest periodic collection, keyed by collector id; left out before
            // the first one.
            payload.put("signals", this.A01.getTimeTracker().getLastPayload());
            sender.A7w(source.A01(), name, count, mode.A01, eventType.A01, payload, eventType);
        } catch (JSONException e) {
            SignalErrorRouter.A03(e);
        }
    }
}

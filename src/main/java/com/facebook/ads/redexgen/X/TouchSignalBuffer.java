package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touch collector of the signal client, one per process. It keeps the latest touches on the app's
 * Activities as TouchSample values (x and y in dp, pressure, size); a touch within the config's tolerance
 * of the last one kept is not kept again. SignalHitRecorder puts them into its hit reports.
 */
public final class TouchSignalBuffer {
    public static final int A02 = 32;
    public static volatile TouchSignalBuffer A03;

    public final float A00;
    public final ArrayDeque<TouchSample> A01 = new ArrayDeque<>();

    private TouchSignalBuffer(float density) {
        this.A00 = density > 0 ? density : 1f;
    }

    /**
     * The collector of this process, made on the first call. Touches compare with the tolerance
     * of the latest built config (SignalClientConfig.A01), so the config itself is not kept.
     */
    public static synchronized TouchSignalBuffer A00(Context context, SignalClientConfig config) {
        if (A03 == null) {
            A03 = new TouchSignalBuffer(context.getResources().getDisplayMetrics().density);
        }
        return A03;
    }

    public final synchronized void A05(MotionEvent event) {
        TouchSample touch = new TouchSample(new float[]{
                event.getX() / this.A00,
                event.getY() / this.A00,
                event.getPressure(),
                event.getSize()});
        TouchSample last = this.A01.peekLast();
        if (last != null && last.A05(touch)) {
            return;
        }
        if (this.A01.size() == A02) {
            this.A01.removeFirst();
        }
        this.A01.addLast(touch);
    }

    /**
     * The kept touches, oldest first; an empty array before the collector exists.
     */
    public static JSONArray A06() throws JSONException {
        JSONArray touches = new JSONArray();
        TouchSignalBuffer collector = A03;
        if (collector == null) {
            return touches;
        }
        synchronized (collector) {
            for (TouchSample touch : collector.A01) {
                touches.put(touch.A04(new JSONObject()));
            }
        }
        return touches;
    }
}

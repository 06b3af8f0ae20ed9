package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touch collector of the signal client, one per process. It keeps the latest touches on the app's
 * Activities as Al values (x and y in dp, pressure, size); a touch within the config's tolerance
 * of the last one kept is not kept again. Ao puts them into its hit reports.
 */
public final class AZ {
    public static final int A02 = 32;
    public static volatile AZ A03;

    public final float A00;
    public final ArrayDeque<Al> A01 = new ArrayDeque<>();

    private AZ(float density) {
        this.A00 = density > 0 ? density : 1f;
    }

    /**
     * The collector of this process, made on the first call. Touches compare with the tolerance
     * of the latest built config (AL.A01), so the config itself is not kept.
     */
    public static synchronized AZ A00(Context context, AL config) {
        if (A03 == null) {
            A03 = new AZ(context.getResources().getDisplayMetrics().density);
        }
        return A03;
    }

    public final synchronized void A05(MotionEvent event) {
        Al touch = new Al(new float[]{
                event.getX() / this.A00,
                event.getY() / this.A00,
                event.getPressure(),
                event.getSize()});
        Al last = this.A01.peekLast();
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
        AZ collector = A03;
        if (collector == null) {
            return touches;
        }
        synchronized (collector) {
            for (Al touch : collector.A01) {
                touches.put(touch.A04(new JSONObject()));
            }
        }
        return touches;
    }
}

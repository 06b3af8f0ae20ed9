package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * One section of the start-up answer: its latest content, and the listeners told each time new
 * content arrives.
 */
public final class StartUpSection {
    @Nullable
    private volatile JSONObject A00;
    private final List<Runnable> A01 = new CopyOnWriteArrayList<>();

    /**
     * Whether content has arrived.
     */
    public boolean A7N() {
        return this.A00 != null;
    }

    /**
     * The latest content; an empty object before any arrived.
     */
    public JSONObject A5g() {
        JSONObject content = this.A00;
        return content != null ? content : new JSONObject();
    }

    /**
     * Adds a listener run after each new content, on the thread that brought it.
     */
    public void A3A(Runnable listener) {
        this.A01.add(listener);
    }

    public void update(JSONObject content) {
        this.A00 = content;
        for (Runnable listener : this.A01) {
            listener.run();
        }
    }
}
